/*
 * Totals a list of stones and writes the results into five TextViews found in the activity by id:
 * pieces, carats, discount percent, price per carat and amount. All the work happens in the
 * constructor. When the selection map is empty every row is counted; otherwise only rows whose
 * STKDataID maps to true. Carat, AMT and RAP arrive as strings and are parsed with
 * Double.parseDouble, so a null or non-numeric value throws.
 */
package com.selnemex.gloriousdiamond.Global;

import android.app.Activity;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.List;
import java.util.Map;

public class Summary_Calculation {

    private Activity activity;
    private List<Search_Parameter_Model> arrList;
    private Map<String, Boolean> checkSelect;

    /**
     * Running totals, built up across the loop in the constructor.
     */
    private double Total_Cts = 0.00;
    private double Total_Disc = 0.00;
    private double Total_Amount = 0.00;

    private double Total_RAPVALUE = 0.00;
    private double Total_PricePerCts = 0.00;
    private int Counter = 0;

    private Utility utility;

    public Summary_Calculation(Activity activity, List<Search_Parameter_Model> arr, Map<String, Boolean> checkSelect) {
        this.activity = activity;
        this.arrList = arr;
        this.checkSelect = checkSelect;
        utility = new Utility();

        // Each id must exist in the activity's current layout; a missing view gives null and the
        // setText calls throw.
        TextView txt_PCS = (TextView) activity.findViewById(R.id.txt_Pcs);
        TextView txt_CTS = (TextView) activity.findViewById(R.id.txt_Cts);
        TextView txt_DISC = (TextView) activity.findViewById(R.id.txt_Disc);
        TextView txt_PRICE = (TextView) activity.findViewById(R.id.txt_Price);
        TextView txt_AMOUNT = (TextView) activity.findViewById(R.id.txt_Amount);

        // A null or empty list shows zeros in every field.
        if (arr == null || arr.isEmpty()) {

            txt_PCS.setText("0");
            txt_CTS.setText("0.00");
            txt_DISC.setText("0.00");
            txt_PRICE.setText("0.00");
            txt_AMOUNT.setText("0.00");

        } else {
            for (int i = 0; i < arr.size(); i++) {
                Search_Parameter_Model data_valuesListModel = arr.get(i);
                // Parsed for every row, including unselected ones, so a bad carat value throws
                // even when the row is not selected.
                double carat_val = Double.parseDouble(data_valuesListModel.getCarat());

                // An empty map means no selection filter, so the else branch counts every row.
                if (checkSelect.size() != 0) {

                    if (checkSelect.containsKey(data_valuesListModel.getSTKDataID())) {

                        // get returns a Boolean, so a key mapped to null throws on unboxing; only
                        // false skips the row.
                        if (checkSelect.get(data_valuesListModel.getSTKDataID())) {

                            // Example: rows of 1.0 ct, AMT 4000, RAP 5000 and 0.5 ct, AMT 2000,
                            // RAP 6000 give 1.5 ct, amount 6000, price per carat 4000, RAP value
                            // 5000 + 3000 = 8000 and discount 6000 / 8000 * 100 - 100 = -25.
                            // Discount is only recomputed when the current row's RAP is non-zero,
                            // and price per carat only when the carat total is non-zero.
                            Counter = Counter + 1;
                            // TOTAL CTS VALUE
                            Total_Cts = Total_Cts + carat_val;

                            //TOTAL AMOUNT CALCULATION
                            Total_Amount = Total_Amount + Double.parseDouble(data_valuesListModel.getAMT());

                            // TOTAL PPC VALUE
                            if (Total_Cts != 0)
                                Total_PricePerCts = Total_Amount / Total_Cts;

                            // TOTAL RAP VALUE
                            Total_RAPVALUE = Total_RAPVALUE + (Double.parseDouble(data_valuesListModel.getRAP()) * carat_val);

                            //TOTAL DISCOUNT CALCULATION
                            if (Double.parseDouble(data_valuesListModel.getRAP()) != 0)
                                Total_Disc = ((Total_Amount / Total_RAPVALUE) * 100) - 100;

                            // Carat Value
                            if (Double.isNaN(Total_Cts)) {
                                // A NaN total, which parseDouble returns for the text "NaN", is
                                // reset to 0 before display.
                                Total_Cts = 0.00;
                            }
                            // Discount Value
                            if (Double.isNaN(Total_Disc)) {
                                Total_Disc = 0.00;
                            }
                            // Amount value
                            if (Double.isNaN(Total_Amount)) {
                                Total_Amount = 0.00;
                            }
                        }

                    }

                } else {
                    // Same arithmetic as the selected branch, applied to every row.
                    Counter = Counter + 1;
                    // TOTAL CTS VALUE
                    Total_Cts = Total_Cts + carat_val;

                    //TOTAL AMOUNT CALCULATION
                    Total_Amount = Total_Amount + Double.parseDouble(data_valuesListModel.getAMT());

                    // TOTAL PPC VALUE
                    if (Total_Cts != 0)
                        Total_PricePerCts = Total_Amount / Total_Cts;

                    // TOTAL RAP VALUE
                    Total_RAPVALUE = Total_RAPVALUE + (Double.parseDouble(data_valuesListModel.getRAP()) * carat_val);

                    //TOTAL DISCOUNT CALCULATION
                    if (Double.parseDouble(data_valuesListModel.getRAP()) != 0)
                        Total_Disc = ((Total_Amount / Total_RAPVALUE) * 100) - 100;

                    // Carat Value
                    if (Double.isNaN(Total_Cts)) {
                        Total_Cts = 0.00;
                    }
                    // Discount Value
                    if (Double.isNaN(Total_Disc)) {
                        Total_Disc = 0.00;
                    }
                    // Amount value
                    if (Double.isNaN(Total_Amount)) {
                        Total_Amount = 0.00;
                    }
                }

                // Runs on every pass of the loop, so the views show running totals and end with
                // the full totals after the last row; Counter stays 0 only while no row has been
                // counted.
                if (Counter == 0) {

                    txt_PCS.setText("0");
                    txt_CTS.setText("0.00");
                    txt_DISC.setText("0.00");
                    txt_PRICE.setText("0.00");
                    txt_AMOUNT.setText("0.00");
                } else {

                    txt_PCS.setText(String.valueOf(Counter));
                    // Carats and discount go through the two-decimal formatter; price and amount
                    // use setDecimalFormatter with a "$ " prefix.
                    txt_CTS.setText(utility.setTwoPointDecimalFormatter(String.valueOf(Total_Cts)));
                    txt_DISC.setText(utility.setTwoPointDecimalFormatter(String.valueOf(Total_Disc)) + "%");
                    txt_PRICE.setText("$ " + utility.setDecimalFormatter(String.valueOf(Total_PricePerCts)));
                    txt_AMOUNT.setText("$ " + utility.setDecimalFormatter(String.valueOf(Total_Amount)));
                }
            }

        }

    }
}
