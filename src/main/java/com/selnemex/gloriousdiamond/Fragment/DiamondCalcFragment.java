/*
 * Prices a diamond: the shape, color and clarity wheels and a typed carat pick a per-carat rate
 * from a local SQLite table, and the discount wheel turns that rate into a price per carat and a
 * total. Editing the price or amount works backwards to a discount, which is placed into the
 * discount wheel. Online, onCreateView starts CheckRapaportList, and its callback chains
 * GetRapaportListinXML, GetXmlFileToData and StoreDataIntoDataBase to refill that table. Each
 * lookup also starts GetStoneCountfromRapcalc, whose reply labels btnStoneFound; tapping a count
 * opens search results for the same selection. Listeners share state through fields such as
 * GetCtsValue, GetDisc and rapPrisePerCarat.
 */
package com.selnemex.gloriousdiamond.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Activity.NavigationActivity;
import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Custom.WheelPicker.WheelPicker;
import com.selnemex.gloriousdiamond.Global.DataBase.DatabaseHelper;
import com.selnemex.gloriousdiamond.Global.DataBase.DbBind;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.SetSearchParameter;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.Data_SearchResult_Model;
import com.selnemex.gloriousdiamond.Model.Data_Search_Model;
import com.selnemex.gloriousdiamond.Model.Response_Model;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.Model.Size_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.CheckRapaportList;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The keyboard listener methods receive keys from the on-screen keypad and write them into
 * whichever EditText has focus. OnCheckRapPortList delivers the outcome of the rate-list check
 * that onCreateView starts.
 */
public class DiamondCalcFragment extends Fragment implements KeyboardView.OnKeyboardActionListener, Glorious_Interface.OnCheckRapPortList {
    private View rootView;
    private Glorious_Enum.NavigationType navigationType;
    private TextView txtShape, txtColor, txtClarity, txtDisc, btnStoneFound, btnReset;
    private WheelPicker wpShape, wpColor, wpClarity, wpDisc;
    /**
     * The first entry of each of these arrays ("D", "IF", "ROUND") is also the default that
     * onCreateView and the reset button store in GetColor, GetClarity and GetShape.
     */
    private String[] ColorArray = {"D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"};
    private String[] ClarityArray = {"IF", "VVS1", "VVS2", "VS1", "VS2", "SI1", "SI2", "SI3", "I1", "I2", "I3"};
    private String[] ShapeArray = {"ROUND", "HEART", "PEAR", "EMERALD", "CUSHION", "PRINCESS", "OVAL", "MARQUISE", "SQ.EMERALD", "RADIANT", "CUSHIONMBR", "OTHERS"};
    private EditText edtCarat, edtPrice, edtRap, edtAmount;
    private ProgressBar progressBar;
    private List<String> Array_Shape, Array_Color, Array_Clarity, Array_Disc, AryDiscountTemp;
    private Utility utility;
    private SharedPreferences mSharedPreferences;
    /**
     * GetDisc holds the discount step last chosen on the discount wheel. It starts at "-30.00",
     * the same step SetDiscount selects by default, so the first calculation applies -30 percent
     * before the wheel is ever moved.
     */
    private String GetShape = "", GetColor = "", GetClarity = "", GetDisc = "-30.00";
    private Typeface tf;
    /**
     * GetCtsValue is the carat parsed from edtCarat and is used for every amount. GetCtsValueTemp
     * is set to 10.00 only for the carat ranges that GetDataToCalculate looks up against the
     * 10-carat band.
     */
    private double priceAmount, pricePerCarat, LessPricePerCarat, Disc, GetCtsValue, GetCtsValueTemp;
    /**
     * The first four values come from the "SaveInfo" preferences and stay null when nothing has
     * been saved yet. DataBasePath is built from extPath.
     */
    private String DbVersion = "", DataBasePath = "", extPath = "", Status = "", StockDate = "", TotalRecodes = "";
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;
    /**
     * rapPrisePerCarat is the rate from the last matching row, and it stays 0.00 when no row
     * matched. SizeGroup is that row's "FromSize-ToSize" band, or "" when no row matched; the
     * stone count request and the search both read it.
     */
    private double rapPrisePerCarat = 0.00;
    private String SizeGroup = "";
    /**
     * Filled by GetXmlFileToData and read by StoreDataIntoDataBase, which inserts every row it
     * holds. GetRapaportListinXML clears it before a new download, so one refresh never stores the
     * rows of the refresh before it.
     */
    private List<DbBind> ArrDiamondCalData;
    private Keyboard keyboard;
    private KeyboardView keyboardView;
    /**
     * Starts at -1. It is set to 0 when the carat text ends in '.', and it then rises by one on
     * each later text change while it is zero or above. The DEL key lowers it by one.
     */
    private int count = -1;
    private ImageView imgCalcNStock;
    private LinearLayout loutActionBarLeft;
    public DiamondCalcFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_diamond_calc, container, false);
        // With no arguments bundle, the cast or the lookup throws, and navigationType stays null.
        try {
            navigationType = (Glorious_Enum.NavigationType) getArguments().getSerializable("NavigationType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before the action bar is used elsewhere. It casts the host to
        // AppCompatActivity, so it relies on the host being one and on that host having a support
        // action bar.
        ActionBar();
        // This file holds ListStatus, PriceDate, TotalRecords and DataBaseVer, which are read
        // below and written by onCheckRapPortList.
        mSharedPreferences = getActivity().getSharedPreferences("SaveInfo", Context.MODE_PRIVATE);
        initView(rootView);
        utility = new Utility();
        Array_Shape = new ArrayList<>();
        Array_Color = new ArrayList<>();
        Array_Clarity = new ArrayList<>();
        Array_Disc = new ArrayList<>();
        AryDiscountTemp = new ArrayList<>();
        ArrDiamondCalData = new ArrayList<>();
        // The keypad's key codes come from R.xml.symbols. onKey inserts each code as a character
        // at the cursor of the focused field.
        keyboard = new Keyboard(getActivity(), R.xml.symbols);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(false);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setOnKeyboardActionListener(this);

        tf = Typeface.createFromAsset(getActivity().getAssets(), "Rubik-Medium.ttf");

        // A vertical fade from the light-grey border color to white and back, used behind all four
        // wheels. setBackground needs API 16, which is why the check below wraps the calls.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ContextCompat.getColor(getActivity(), R.color.grey_light_border), ContextCompat.getColor(getActivity(), R.color.White), ContextCompat.getColor(getActivity(), R.color.White), ContextCompat.getColor(getActivity(), R.color.grey_light_border)});

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wpShape.setBackground(gradient);
            wpColor.setBackground(gradient);
            wpClarity.setBackground(gradient);
            wpDisc.setBackground(gradient);
        }
        wpShape.setTypeface(tf);
        wpColor.setTypeface(tf);
        wpClarity.setTypeface(tf);
        wpDisc.setTypeface(tf);

        // The same int color value is given to all four wheels for the item under the selection
        // bar.
        wpShape.setSelectedItemTextColor(-13487566);
        wpColor.setSelectedItemTextColor(-13487566);
        wpClarity.setSelectedItemTextColor(-13487566);
        wpDisc.setSelectedItemTextColor(-13487566);

        // Assigning GetShape inside the loop has the same effect as one assignment: the default
        // becomes "ROUND", which is the first wheel item. The color and clarity loops below follow
        // the same pattern.
        for (int i = 0; i < ShapeArray.length; i++) {
            GetShape = "ROUND";
            Array_Shape.add(ShapeArray[i]);
        }
        wpShape.setData(Array_Shape);

        for (int i = 0; i < ColorArray.length; i++) {
            GetColor = "D";
            Array_Color.add(ColorArray[i]);
        }
        wpColor.setData(Array_Color);

        for (int i = 0; i < ClarityArray.length; i++) {
            GetClarity = "IF";
            Array_Clarity.add(ClarityArray[i]);
        }
        wpClarity.setData(Array_Clarity);

        // Fills the discount wheel with the 199 whole steps from -99.00 to 99.00 and selects
        // "-30.00", which matches GetDisc.
        SetDiscount(-99, 99, "-30.00", "");
        wpDisc.setCyclic(true);
        // The discount wheel stays disabled and grey until GetDataToCalculate runs with a carat
        // present.
        wpDisc.setEnabled(false);
        wpDisc.setItemTextColor(Color.GRAY);

        try {
            // getExternalFilesDirs exists from API 19 on. Below that, extPath stays "" and the
            // database is named just "GD.db".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] dirs = null;
                try {
                    dirs = getActivity().getExternalFilesDirs(null);

                    // With two or more storage directories, the second one is used. Otherwise the
                    // first one is used. If any of these calls fails, extPath is reset to "" and
                    // the plain file name is used.
                    if (dirs != null && dirs.length >= 2) {
                        extPath = dirs[1].getAbsolutePath();
                    } else {
                        //For Devices with single secondary storage
                        extPath = dirs[0].getAbsolutePath();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    extPath = "";
                }
            }

            // Each of these returns null when the key has never been stored. An exception anywhere
            // in this block is swallowed, which leaves the earlier values in place.
            Status = mSharedPreferences.getString("ListStatus", null);
            StockDate = mSharedPreferences.getString("PriceDate", null);
            TotalRecodes = mSharedPreferences.getString("TotalRecords", null);
            DbVersion = mSharedPreferences.getString("DataBaseVer", null);
            DataBasePath = extPath.equals("") ? "GD.db" : extPath + "/GD.db";
        } catch (Exception e) {

        }

        // GetDataToCalculate depends on databaseHelper for every lookup. Online it is created
        // with the rate-list check; offline only a list stored before is opened.
        if (utility.checkInternetConnection(getActivity())) {

            // On a first run nothing is saved yet, so the helper opens at version 1 and the check
            // is sent an empty date and a record count of "0".
            if (StockDate == null && TotalRecodes == null) {
                StockDate = "";
                TotalRecodes = "0";
                databaseHelper = new DatabaseHelper(getActivity(), DataBasePath, null, 1);
                new CheckRapaportList(getActivity(), this).execute(StockDate, TotalRecodes);
            } else {
                // On later runs, the helper opens at the saved version. The check is given the
                // number of rows actually in the table instead of the saved count, so the request
                // can start after the rows already held.
                databaseHelper = new DatabaseHelper(getActivity(), DataBasePath, null, Integer.parseInt(DbVersion));
                database = databaseHelper.getWritableDatabase();
                Cursor cursor = database.rawQuery("select * from RapDetails", null);
                TotalRecodes = cursor.getCount() + "";
                cursor.close();
                new CheckRapaportList(getActivity(), this).execute(StockDate, TotalRecodes);
            }
        } else if (DbVersion != null) {
            databaseHelper = new DatabaseHelper(getActivity(), DataBasePath, null, Integer.parseInt(DbVersion));
        }


        wpShape.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position, String data) {
                // Clearing focus is needed because the price, amount and carat watchers act only
                // while their own field has focus. Without it, the setText calls in
                // GetDataToCalculate would trigger the price or amount watcher again and overwrite
                // the result.
                edtCarat.clearFocus();
                edtPrice.clearFocus();
                edtAmount.clearFocus();
                // A wheel change recalculates only when a carat is present; the calculation reads
                // the wheels themselves.
                if (!edtCarat.getText().toString().equals("")) {
                    GetDataToCalculate();
                }
            }
        });
        wpColor.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position, String data) {
                edtCarat.clearFocus();
                edtPrice.clearFocus();
                edtAmount.clearFocus();
                if (!edtCarat.getText().toString().equals("")) {
                    GetDataToCalculate();
                }
            }
        });
        wpClarity.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position, String data) {
                edtCarat.clearFocus();
                edtPrice.clearFocus();
                edtAmount.clearFocus();
                if (!edtCarat.getText().toString().equals("")) {
                    GetDataToCalculate();
                }
            }
        });
        wpDisc.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position, String data) {
                edtCarat.clearFocus();
                edtPrice.clearFocus();
                edtAmount.clearFocus();
                if (!edtCarat.getText().toString().equals("")) {
                    // Only the discount changes here, so DiscountCal reuses the last looked-up
                    // rate and does not query the table again.
                    GetDisc = data;
                    DiscountCal();
                }
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fresh lists are created so that the lists the wheels held before can be cleared
                // below without touching the new data.
                Array_Disc = new ArrayList<>();
                AryDiscountTemp = new ArrayList<>();
                ArrDiamondCalData = new ArrayList<>();
                edtCarat.setText("");
                edtPrice.setText("");
                edtRap.setText("");
                edtAmount.setText("");
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                wpDisc.setSelectedItemPosition(0);

                // Rebuilds the 199 whole steps from -99 to 99. This undoes any exact discount that
                // SetDiscount inserted in "Amount" mode.
                for (int i = -99; i <= 99; i++) {
                    Array_Disc.add("" + utility.setTwoPointFormatter(String.valueOf(i)));
                }
                // getData() returns the list the wheel currently displays, which is the old
                // AryDiscountTemp. That list is emptied before the new one is set.
                wpDisc.getData().clear();
                GetDisc = "-30.00";
                wpDisc.setData(Array_Disc);
                wpDisc.setSelectedItem(GetDisc);
                wpDisc.setCyclic(true);

                wpShape.setSelectedItemPosition(0);
                Array_Shape = new ArrayList<>();
                for (int i = 0; i < ShapeArray.length; i++) {
                    GetShape = "ROUND";
                    Array_Shape.add(ShapeArray[i]);
                }
                wpShape.getData().clear();
                wpShape.setData(Array_Shape);
                wpShape.setSelectedItem(GetShape);


                wpColor.setSelectedItemPosition(0);
                Array_Color = new ArrayList<>();
                for (int i = 0; i < ColorArray.length; i++) {
                    GetColor = "D";
                    Array_Color.add(ColorArray[i]);
                }
                wpColor.getData().clear();
                wpColor.setData(Array_Color);
                wpColor.setSelectedItem(GetColor);

                wpClarity.setSelectedItemPosition(0);
                Array_Clarity = new ArrayList<>();
                for (int i = 0; i < ClarityArray.length; i++) {
                    GetClarity = "IF";
                    Array_Clarity.add(ClarityArray[i]);
                }
                wpClarity.getData().clear();
                wpClarity.setData(Array_Clarity);
                wpClarity.setSelectedItem(GetClarity);

                // Restores the state that btnStoneFound and DiscountCal read. After this, the
                // button ignores taps until a new count arrives, and a discount change prices a
                // 0.00 rate.
                SizeGroup = "";
                btnStoneFound.setText("Search");
                rapPrisePerCarat = 0.00;
                LessPricePerCarat = 0.00;
                Disc = 0.00;
                pricePerCarat = 0.00;
                priceAmount = 0.00;
            }
        });
        // The carat, price and amount fields all use this same handler. It takes focus, keeps the
        // system keyboard hidden so that only the keypad types, and places the cursor where the
        // finger landed.
        edtCarat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtCarat.requestFocus();
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Layout layout = ((EditText) v).getLayout();
                    float x = event.getX() + edtCarat.getScrollX();
                    int offset = layout.getOffsetForHorizontal(0, x);
                    // A touch to the right of the last character puts the cursor at the end; for
                    // example, text "1.25" gives offset 4. Inside the text, the cursor goes one
                    // position before the offset returned. At offset 0 the selection is left as it
                    // is.
                    if (offset > 0)
                        if (x > layout.getLineMax(0))
                            edtCarat.setSelection(offset);     // touch was at end of text
                        else
                            edtCarat.setSelection(offset - 1);

                }
                // Returning true consumes the event, so the field's own touch handling, which
                // would place the cursor itself and could show the soft keyboard, does not run.
                return true;
            }
        });

        edtPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtPrice.requestFocus();
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Layout layout = ((EditText) v).getLayout();
                    float x = event.getX() + edtPrice.getScrollX();
                    int offset = layout.getOffsetForHorizontal(0, x);
                    if (offset > 0)
                        if (x > layout.getLineMax(0))
                            edtPrice.setSelection(offset);     // touch was at end of text
                        else
                            edtPrice.setSelection(offset - 1);

                }
                return true;
            }
        });

        edtAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtAmount.requestFocus();
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Layout layout = ((EditText) v).getLayout();
                    float x = event.getX() + edtAmount.getScrollX();
                    int offset = layout.getOffsetForHorizontal(0, x);
                    if (offset > 0)
                        if (x > layout.getLineMax(0))
                            edtAmount.setSelection(offset);     // touch was at end of text
                        else
                            edtAmount.setSelection(offset - 1);

                }
                return true;
            }
        });
        edtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus check limits recalculation to the user's own edits. Text set by
                // GetDataToCalculate or by the amount watcher is ignored.
                if (getActivity().getCurrentFocus() == edtPrice) {
                    try {
                        double Price = Double.parseDouble(edtPrice.getText().toString().replace(",", ""));
                        double Rap = Double.parseDouble(edtRap.getText().toString().replace(",", ""));
                        double Amount = GetCtsValue * Price;
                        // Amount is carat times price, and the discount is the price's distance
                        // from the rate in percent. Example: rate 5000, price 3500 and 1.5 ct give
                        // (3500-5000)/5000*100 = -30.00 and an amount of 5250.
                        double disc = 0.00, discount = (Price - Rap) / Rap * 100;
                        // The result is clamped to -100..1000, and the amount is zeroed when it is
                        // clamped. A rate of 0 with a positive price gives an infinite discount,
                        // which is clamped to 1000 with an amount of 0. Fields that don't parse
                        // throw into the catch, and nothing changes.
                        if (discount < -100) {
                            disc = -100;
                            Amount = 0;
                        } else if (discount > 1000) {
                            disc = 1000;
                            Amount = 0;
                        } else {
                            disc = discount;
                        }
                        edtAmount.setText(utility.setTwoPointFormatter(String.valueOf(Amount)));
                        // "Amount" mode puts this exact value, such as "-30.57", into the wheel.
                        // The watcher does not update GetDisc or the rate fields.
                        SetDiscount(-99, 99, String.format(Locale.US, "%.2f", disc), "Amount");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the price watcher in the other direction: it acts only on edits the user
                // makes in the amount field.
                if (getActivity().getCurrentFocus() == edtAmount) {
                    try {
                        double Price = Double.parseDouble(edtPrice.getText().toString().replace(",", ""));
                        double Rap = Double.parseDouble(edtRap.getText().toString().replace(",", ""));
                        double Amount = Double.parseDouble(edtAmount.getText().toString().replace(",", ""));
                        // The price per carat is the amount divided by the carat. Example: amount
                        // 5250 at 1.5 ct gives 3500, and with rate 5000 that is -30.00. A carat of
                        // 0 with a positive amount makes this infinite, so the discount clamps to
                        // 1000 and the price becomes 0.
                        double priceamount = Amount / GetCtsValue;
                        double disc = 0.00, discount = (priceamount - Rap) / Rap * 100;
                        if (discount < -100) {
                            disc = -100;
                            priceamount = 0;
                        } else if (discount > 1000) {
                            disc = 1000;
                            priceamount = 0;
                        } else {
                            disc = discount;
                        }
                        // Setting edtPrice here does not trigger the price watcher, because
                        // edtPrice does not have focus.
                        edtPrice.setText(utility.setTwoPointFormatter(String.valueOf(priceamount)));
                        SetDiscount(-99, 99, String.format(Locale.US, "%.2f", disc), "Amount");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        edtCarat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int added) {
                try {
                    // Limits the carat text through length filters that are recomputed on every
                    // change: up to two whole digits and up to two decimals, with an optional
                    // leading '-'.
                    if (s.length() > 0) {
                        String CTS = edtCarat.getText().toString();
                        // The listener is installed again on each change. On DEL it lowers count
                        // and raises the limit to 100, which holds until the next text change sets
                        // a tighter filter.
                        edtCarat.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_DEL) {
                                    count--;
                                    edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                }
                                return false;
                            }
                        });

                        // A trailing '.' starts the count of the characters typed after the point.
                        if (CTS.charAt(s.length() - 1) == '.') {
                            count = 0;
                        }
                        if (count >= 0) {
                            if (count == 2) {
                                edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(s.length())});
                            }
                            count++;
                        }
                        // The negative forms allow "-.dd" in four characters, "-dd.dd" in six, or
                        // "-d.dd" in five, as chosen just below.
                        if (edtCarat.getText().toString().trim().startsWith("-.")) {
                            edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        } else if (edtCarat.getText().toString().trim().startsWith("-")) {
                            edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                            if (edtCarat.getText().toString().trim().contains(".")) {
                                edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                                if (edtCarat.getText().toString().trim().length() > 4) {
                                    // When the first four characters don't end in '.', the whole
                                    // part has one digit, so the limit drops to 5. For example,
                                    // "-1.2" allows "-1.23", while "-12." allows "-12.34".
                                    if (!edtCarat.getText().toString().trim().substring(0, 4).endsWith(".")) {
                                        edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                                    }
                                }
                            } else {
                                // Without a point, a negative entry may be at most "-dd". On a
                                // fourth character the limit drops to 3 and that character is
                                // deleted again; the deletion re-enters this method, which sets
                                // the limit back to 4.
                                if (edtCarat.getText().toString().length() <= 3) {
                                    edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                                } else {
                                    int length = edtCarat.getText().length();
                                    edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                    edtCarat.getText().delete(length - 1, length);
                                }
                            }
                        } else {
                            // The positive forms are ".dd" (3 characters), "dd.dd" (5) or "d.dd"
                            // (4). For example, "1.2" has no '.' at index 2, so the limit is 4,
                            // while "12." keeps a limit of 5.
                            edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                            if (edtCarat.getText().toString().trim().contains(".")) {
                                if (edtCarat.getText().toString().trim().startsWith(".")) {
                                    edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                } else {
                                    edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                                    if (edtCarat.getText().toString().trim().length() > 3) {
                                        if (!edtCarat.getText().toString().trim().substring(0, 3).endsWith(".")) {
                                            edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                                        }
                                    }
                                }
                            } else {
                                // Without a point, a positive entry may be at most two digits. A
                                // third digit is removed at once; for example, "123" becomes "12"
                                // and the limit returns to 3.
                                if (edtCarat.getText().toString().length() <= 2) {
                                    edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                } else {
                                    int length = edtCarat.getText().length();
                                    edtCarat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                                    edtCarat.getText().delete(length - 1, length);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only changes the user makes while the carat field has focus start a lookup.
                if (getActivity().getCurrentFocus() == edtCarat) {
                    try {
                        if (!s.equals("")) {
                            // Text that does not parse as a number, such as "", "-" or ".", throws
                            // here and goes to the catch. "1." parses as 1.0 and is priced.
                            GetCtsValue = Double.parseDouble(s + "");
                            GetDataToCalculate();
                        } else {
                            edtPrice.setText("");
                            edtRap.setText("");
                            edtAmount.setText("");
                            btnStoneFound.setText("Search");
                        }
                    } catch (Exception e) {
                        // Clears every derived value and disables the discount wheel, the same
                        // state as before a carat was entered.
                        wpDisc.setEnabled(false);
                        wpDisc.setItemTextColor(Color.GRAY);
                        SizeGroup = "";
                        rapPrisePerCarat = 0.00;
                        LessPricePerCarat = 0.00;
                        Disc = 0.00;
                        pricePerCarat = 0.00;
                        priceAmount = 0.00;
                        edtPrice.setText("");
                        edtRap.setText("");
                        edtAmount.setText("");
                        btnStoneFound.setText("Search");
                    }
                }
            }
        });

        btnStoneFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the label shows a count, as set by GetStoneCountfromRapcalc.
                // "Search" and "No Stone Found" are ignored.
                if (!btnStoneFound.getText().toString().equalsIgnoreCase("No Stone Found") && !btnStoneFound.getText().toString().equalsIgnoreCase("Search")) {
                    SetSearchParameter.ClearParameters();
                    Size_Model sizeModel = new Size_Model();
                    // The search uses the wheels' current items with the band found by the last
                    // lookup. The static SetSearchParameter lists are what the search results
                    // screen reads.
                    ArrayList<String> ary_shape = new ArrayList<>(Arrays.asList(wpShape.getSelectedItem()));
                    ArrayList<String> ary_Color = new ArrayList<>(Arrays.asList(wpColor.getSelectedItem()));
                    ArrayList<String> ary_Clarity = new ArrayList<>(Arrays.asList(wpClarity.getSelectedItem()));
                    // A band such as "1.00-1.49" becomes from "1.00" and to "1.49". An empty
                    // SizeGroup gives from "" and to "".
                    if (SizeGroup.contains("-")) {
                        String[] sizeBounds = SizeGroup.split("-");
                        sizeModel.setFrom_Size(sizeBounds[0]);
                        sizeModel.setTo_Size(sizeBounds[1]);
                    } else {
                        sizeModel.setFrom_Size(SizeGroup);
                        sizeModel.setTo_Size("");
                    }
                    List<Size_Model> ary_size = new ArrayList<>();
                    ary_size.add(sizeModel);

                    SetSearchParameter.ShapeList = ary_shape;
                    SetSearchParameter.ColorList = ary_Color;
                    SetSearchParameter.ClarityList = ary_Clarity;
                    SetSearchParameter.CaratList = ary_size;

                    startActivity(new Intent(getActivity(), NavigationActivity.class)
                            .putExtra("NavigationType", Glorious_Enum.NavigationType.SEARCH_RESULT)
                            .putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_BACK));
                }
            }
        });
        return rootView;
    }

    private void initView(View v) {
        txtShape = (TextView) v.findViewById(R.id.txt_Shape);
        txtColor = (TextView) v.findViewById(R.id.txt_Color);
        txtClarity = (TextView) v.findViewById(R.id.txt_Clarity);
        txtDisc = (TextView) v.findViewById(R.id.txt_Disc);
        wpShape = (WheelPicker) v.findViewById(R.id.wp_Shape);
        wpColor = (WheelPicker) v.findViewById(R.id.wp_Color);
        wpClarity = (WheelPicker) v.findViewById(R.id.wp_Clarity);
        wpDisc = (WheelPicker) v.findViewById(R.id.wp_Disc);
        edtCarat = (EditText) v.findViewById(R.id.edt_Carat);
        edtPrice = (EditText) v.findViewById(R.id.edt_Price);
        edtRap = (EditText) v.findViewById(R.id.edt_Rap);
        edtAmount = (EditText) v.findViewById(R.id.edt_Amount);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        btnStoneFound = (TextView) v.findViewById(R.id.btn_StoneFound);
        btnReset = (TextView) v.findViewById(R.id.btn_Reset);
        keyboardView = (KeyboardView) v.findViewById(R.id.keypad);

        // ViewCorner is applied with the same color resource and 5dp dimension to the four wheel
        // labels and to both buttons.
        new ViewCorner().setCorner(txtShape, getResources().getColor(R.color.C_FB9D3B), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
        new ViewCorner().setCorner(txtColor, getResources().getColor(R.color.C_FB9D3B), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
        new ViewCorner().setCorner(txtClarity, getResources().getColor(R.color.C_FB9D3B), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
        new ViewCorner().setCorner(txtDisc, getResources().getColor(R.color.C_FB9D3B), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
        new ViewCorner().setCorner(btnStoneFound, getResources().getColor(R.color.C_FB9D3B), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
        new ViewCorner().setCorner(btnReset, getResources().getColor(R.color.C_FB9D3B), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
    }

    private void ActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams")
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);

        TextView txtActionBarTitle = (TextView) mCustomView.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.Calculator));
        imgCalcNStock = (ImageView) mCustomView.findViewById(R.id.imgCalcNStock);
        loutActionBarLeft = (LinearLayout) mCustomView.findViewById(R.id.loutActionBarLeft);
        loutActionBarLeft.setVisibility(View.VISIBLE);
        imgCalcNStock.setImageResource(R.drawable.ic_search_stock);

        // Opens the search screen with the slider navigation button and finishes the current
        // activity, so it is replaced rather than kept on the back stack.
        loutActionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NavigationActivity.class)
                        .putExtra("NavigationType", Glorious_Enum.NavigationType.SEARCH)
                        .putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_SLIDER));
                getActivity().finish();
            }
        });
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);
    }

    /**
     * The focused view is cast to EditText. If nothing is focused, or the focused view is not an
     * EditText, the exception is caught and the key is dropped.
     */
    @Override
    public void onKey(int charCode, int[] keyCodes) {
        try {
            EditText focusCurrent = (EditText) getActivity().getWindow().getCurrentFocus();
            Editable editable = focusCurrent.getText();
            int start = focusCurrent.getSelectionStart();
            // Delete removes the character before the cursor. When the cursor is already at the
            // start, focus moves to the view found to the left.
            if (charCode == Keyboard.KEYCODE_DELETE)
            {
                focusCurrent.setTextColor(Color.BLACK);
                View nextFocusView = focusCurrent.focusSearch(View.FOCUS_LEFT);
                if (editable != null && start > 0) {
                    editable.delete(start - 1, start);
                } else if (nextFocusView != null) {
                    nextFocusView.requestFocus();
                }
            } else {
                // Inserting into the Editable fires the focused field's TextWatcher, which is how
                // keypad input reaches the calculation.
                editable.insert(start, Character.toString((char) charCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * These callbacks are required by OnKeyboardActionListener and have no work to do here.
     */
    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    /**
     * This rebuilds the discount wheel for the whole-number steps from FromDisc to ToDisc, which
     * is 199 entries for -99..99. The given Disc is then selected, so in the default mode Disc has
     * to match one of the formatted steps, such as "-30.00".
     */
    void SetDiscount(int FromDisc, int ToDisc, String Disc, String RequestType) {
        // AryDiscountTemp is cleared and refilled in place, and then handed to the wheel again.
        AryDiscountTemp.clear();
        // In "Amount" mode the exact discount is inserted before the first whole step that is not
        // below it. Example: "-30.57" gives …, "-31.00", "-30.57", "-30.00", …, which makes 200
        // entries.
        if (RequestType.equals("Amount")) {
            boolean discNotInserted = true;
            for (int i = FromDisc; i <= ToDisc; i++) {
                // An exact discount equal to a step, such as "-30.00", is added next to that step,
                // so the wheel then holds it twice. A clamped "-100.00" is inserted before
                // "-99.00".
                if (Double.parseDouble(Disc) <= Double.parseDouble(utility.setTwoPointFormatter(String.valueOf(i)))) {
                    if (discNotInserted) {
                        discNotInserted = false;
                        AryDiscountTemp.add(Disc);
                    }
                    AryDiscountTemp.add(utility.setTwoPointFormatter(String.valueOf(i)));
                } else {
                    AryDiscountTemp.add(utility.setTwoPointFormatter(String.valueOf(i)));
                }
            }
            // A discount above 99, such as the clamped 1000, never meets a step, so it is appended
            // after "99.00".
            if (discNotInserted)
                AryDiscountTemp.add(Disc);
        } else {
            for (int i = FromDisc; i <= ToDisc; i++) {
                AryDiscountTemp.add(String.format(Locale.US, "%.2f", Double.parseDouble("" + i)));
            }
        }
        // setSelectedItem looks the item up in the data just set. In "Amount" mode Disc is always
        // present because it was inserted; in default mode it must match one of the formatted
        // steps.
        wpDisc.setData(AryDiscountTemp);
        wpDisc.setCyclic(true);
        wpDisc.setSelectedItem(Disc);
    }

    @Override
    public void onCheckRapPortList(String PriceDate, String TotalRecords, String ListStatus) {
        // The date, count and status from the check are saved whatever the status. Only "New" and
        // "Update" start a download.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("PriceDate", PriceDate);
        editor.putString("TotalRecords", TotalRecords);
        editor.putString("ListStatus", ListStatus);

        // This relies on databaseHelper having been created in onCreateView's online branch, the
        // only place that starts the check.
        if (ListStatus.equalsIgnoreCase("New")) {
            // The rows of the old list go first, so the new list is not appended to them.
            databaseHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME, null, null);
            // A new list is fetched from start index "0" with the new price date, and the version
            // is reset to "1".
            new GetRapaportListinXML(getActivity()).execute(PriceDate, "0");
            editor.putString("DataBaseVer", "1");
        } else if (ListStatus.equalsIgnoreCase("Update")) {
            // An update fetches from the saved date, starting at the row count taken in
            // onCreateView, and raises the stored version by one. The new rows are added to those
            // already in the table.
            new GetRapaportListinXML(getActivity()).execute(StockDate, TotalRecodes);
            editor.putString("DataBaseVer", (Integer.parseInt(DbVersion) + 1) + "");
        }
        // commit writes synchronously. StoreDataIntoDataBase only runs after both downloads and
        // rereads DataBaseVer, so it sees the version stored here.
        editor.commit();
    }


    /**
     * Uses the wheels' current items and edtCarat's text. It fills the price, rate and amount
     * fields, stores the rate and band for DiscountCal and the search button, and then asks for a
     * stone count.
     */
    public void GetDataToCalculate() {

        try {
            if (!edtCarat.getText().toString().equals("")) {
                wpDisc.setEnabled(true);
                wpDisc.setItemTextColor(Color.BLACK);
            }
            String shape;
            // Only ROUND has its own rates in the lookup. Every other shape is looked up as
            // "Other".
            if (wpShape.getSelectedItem().equalsIgnoreCase("ROUND")) {
                shape = "ROUND";
            } else {
                shape = "Other";
            }
            database = databaseHelper.getWritableDatabase();
            String audit_query = null;
            // Carats from 6.00 to 9.99, and from 11 up, are looked up against the band holding
            // 10.00. For example, 7.5 ct uses the 10-carat rate, while 10.5 ct is looked up as
            // typed. The amount still uses the typed carat.
            if ((Double.parseDouble(edtCarat.getText().toString()) >= 6.00 && Double.parseDouble(edtCarat.getText().toString()) <= 9.99) || (Double.parseDouble(edtCarat.getText().toString()) >= 11)) {
                GetCtsValueTemp = 10.00;
                audit_query = "SELECT * FROM " + databaseHelper.TABLE_NAME + " WHERE " + databaseHelper.SHAPE + " = " + "'" + shape + "'" + " AND " + databaseHelper.COLOR + " = " + "'" + wpColor.getSelectedItem() + "'" + "  AND " + databaseHelper.FROMSIZE + " <= " + GetCtsValueTemp + " AND " + databaseHelper.TOSIZE + " >= " + GetCtsValueTemp + " AND " + databaseHelper.CLARITY + " = " + "'" + wpClarity.getSelectedItem() + "'";
            } else {
                audit_query = "SELECT * FROM " + databaseHelper.TABLE_NAME + " WHERE " + databaseHelper.SHAPE + " = " + "'" + shape + "'" + " AND " + databaseHelper.COLOR + " = " + "'" + wpColor.getSelectedItem() + "'" + "  AND " + databaseHelper.FROMSIZE + " <= " + GetCtsValue + " AND " + databaseHelper.TOSIZE + " >= " + GetCtsValue + " AND " + databaseHelper.CLARITY + " = " + "'" + wpClarity.getSelectedItem() + "'";
            }

            Cursor cursor = database.rawQuery(audit_query, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        // When several rows match, each one overwrites the last, so the last row
                        // read decides the rate and SizeGroup.
                        do {
                            rapPrisePerCarat = cursor.getDouble(cursor.getColumnIndex("Value"));
                            SizeGroup = cursor.getString(cursor.getColumnIndex("FromSize")) + "-" + cursor.getString(cursor.getColumnIndex("ToSize"));
                        } while (cursor.moveToNext());
                    }

                    // GetDisc is the step last chosen on the wheel. Example: rate 5000 at -30
                    // gives a difference of -1500, a price of 3500 and, at 1.5 ct, an amount of
                    // 5250.
                    Disc = Double.parseDouble(GetDisc);
                    LessPricePerCarat = rapPrisePerCarat * (Disc / 100.00);
                    pricePerCarat = rapPrisePerCarat + LessPricePerCarat;
                    priceAmount = pricePerCarat * GetCtsValue;
                    edtPrice.setText(utility.setTwoPointFormatter(String.valueOf(pricePerCarat))  + "");
                    edtRap.setText(utility.setTwoPointFormatter(String.valueOf(rapPrisePerCarat))  + "");
                    edtAmount.setText(utility.setTwoPointFormatter(String.valueOf(priceAmount))  + "");
                } else {
                    // With no matching row the fields show 0.00 and SizeGroup is emptied, so the
                    // stone count below is asked for the typed carat.
                    edtPrice.setText("0.00");
                    edtRap.setText("0.00");
                    edtAmount.setText("0.00");
                    SizeGroup = "";
                    rapPrisePerCarat = 0.00;
                    LessPricePerCarat = 0.00;
                    Disc = 0.00;
                    pricePerCarat = 0.00;
                    priceAmount = 0.00;
                }
                cursor.close();
            }
            // The constructor starts the request itself, so no reference is kept. When no size
            // band was found, the typed carat is sent instead of a range. Like the query above and
            // the search, it reads the wheels directly.
            new GetStoneCountfromRapcalc(getActivity(), wpShape.getSelectedItem(), wpColor.getSelectedItem(), wpClarity.getSelectedItem(), SizeGroup.equals("") ? String.valueOf(GetCtsValue) : SizeGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reprices from the stored rate without a table lookup, and the rate field is left as it is.
     * Example: rate 5000 at -20 gives 4000 per carat and 6000 for 1.5 ct. With no matched rate,
     * both results are 0.00.
     */
    void DiscountCal() {
        Disc = Double.parseDouble(GetDisc);
        LessPricePerCarat = (rapPrisePerCarat * (Disc / 100.00));
        pricePerCarat = rapPrisePerCarat + LessPricePerCarat;
        priceAmount = pricePerCarat * GetCtsValue;
        edtPrice.setText(utility.setTwoPointFormatter(String.valueOf(pricePerCarat))  + "");
        edtAmount.setText(utility.setTwoPointFormatter(String.valueOf(priceAmount))  + "");
    }

    /**
     * Asks the SOAP service for a list descriptor and passes the file path it returns to
     * GetXmlFileToData. The parameters are the last price date and the start index.
     */
    public class GetRapaportListinXML extends AsyncTask<String, Void, String> {
        ProgressDialog progressBar;
        SoapObject REQUEST;
        Activity activity;
        String RESULTS;
        SoapPrimitive RESPONSE;

        public GetRapaportListinXML(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable spinner stays up until onPostExecute, on both success and
            // failure.
            progressBar = new ProgressDialog(activity);
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait ...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // Init_Web_Methods runs first with the method name, before the namespace, method name,
            // URL and action are read from GlobalApp.
            utility.Init_Web_Methods("GetRapaportListinXML");
            REQUEST = new SoapObject(GlobalApp.Connection_NameSpace, GlobalApp.Connection_Method_Name);
            REQUEST.addProperty("Token", "YOUR_API_TOKEN");
            REQUEST.addProperty("LastPricedate", params[0]);
            REQUEST.addProperty("StartIndex", params[1]);
            try {
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(REQUEST);
                // dotNet is set on the envelope, and the transport waits up to 90000 ms for the
                // call.
                HttpTransportSE httpTransport = new HttpTransportSE(GlobalApp.URL, 90000);
                httpTransport.call(GlobalApp.Connection_Soap_Action, soapEnvelope);
                RESPONSE = (SoapPrimitive) soapEnvelope.getResponse();
                RESULTS = RESPONSE.toString();

            } catch (SocketTimeoutException se) {
                // Every failure leaves RESULTS empty, and onPostExecute shows that as the time-out
                // message.
                RESULTS = "";
                se.printStackTrace();
            } catch (SoapFault soapFault) {
                RESULTS = "";
                soapFault.printStackTrace();
            } catch (XmlPullParserException | IOException xmlException) {
                RESULTS = "";
                xmlException.printStackTrace();
            } catch (Exception e) {
                RESULTS = "";
                e.printStackTrace();
            }
            return RESULTS;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.dismiss();
            if (RESULTS.trim().equals("")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.Server_Time_Out), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    Gson gson = new Gson();
                    // The SOAP result is a JSON string. Status "1" carries the XML file's location
                    // in the first Table1 entry; any other status shows the server's message. An
                    // empty Table1 throws into the catch, and nothing is downloaded.
                    Response_Model responseModel = gson.fromJson(RESULTS, Response_Model.class);
                    if (responseModel.getStatus().equals("1")) {
                        String XMLPath = responseModel.getData().getTable1().get(0).getPath();
                        ArrDiamondCalData.clear();
                        new GetXmlFileToData().execute(XMLPath);
                    } else {
                        Toast.makeText(activity, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Downloads the XML list, turns each Table1 element into a DbBind in ArrDiamondCalData, and
     * then starts StoreDataIntoDataBase.
     */
    public class GetXmlFileToData extends AsyncTask<String, String, String> {
        ProgressDialog progressBar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A horizontal 0..100 dialog that onProgressUpdate moves as the elements are parsed.
            progressBar = new ProgressDialog(getActivity());
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait retrieving data from server...");
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressBar.show();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Lines are joined without separators. A non-200 status or any error returns an empty
         * string, or whatever text was read before the error.
         */
        private String getXmlFromUrl(String url) {
            StringBuffer output = new StringBuffer();
            try {
                URL u = new URL(url);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.connect();
                if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = c.getInputStream();
                    BufferedReader buf = new BufferedReader(new InputStreamReader(is));
                    String str;
                    while ((str = buf.readLine()) != null) {
                        output.append(str);
                    }
                    buf.close();
                }
                c.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty result fails to parse, so getDomElement returns null. doInBackground then
            // throws into its catch, no rows are added, and onPostExecute still runs.
            return output.toString();
        }

        public Document getDomElement(String xml) {
            Document doc = null;
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Feature not supported by this parser
            }
            dbf.setExpandEntityReferences(false);
            try {
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(xml));
                doc = db.parse(is);
            } catch (ParserConfigurationException e) {
                return null;
            } catch (SAXException e) {
                return null;
            } catch (IOException e) {
                return null;
            }
            return doc;
        }

        /**
         * Reads the first element with the given tag under item. A missing tag, or one with no
         * text child, gives "".
         */
        public String getValue(Element item, String str) {
            NodeList n = item.getElementsByTagName(str);
            return this.getElementValue(n.item(0));
        }

        public final String getElementValue(Node elem) {
            if (elem != null) {
                if (elem.hasChildNodes()) {
                    Node child = elem.getFirstChild();
                    while (child != null) {
                        if (child.getNodeType() == Node.TEXT_NODE) {
                            return child.getNodeValue();
                        }
                        child = child.getNextSibling();
                    }
                }
            }
            return "";
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String result = getXmlFromUrl(params[0]); // getting XML
                Document doc = getDomElement(result); // getting DOM element
                // Each Table1 element is one rate row, with Shape, Clarity, Color, FromSize,
                // ToSize and Value children.
                NodeList nl = doc.getElementsByTagName("Table1");
                long i = 0;
                for (int count = 0; count < nl.getLength(); count++) {
                    i = count + 1;
                    Element e = (Element) nl.item(count);
                    DbBind dbBind = new DbBind();
                    dbBind.setShape(getValue(e, "Shape"));
                    dbBind.setClarity(getValue(e, "Clarity"));
                    dbBind.setColor(getValue(e, "Color"));
                    dbBind.setFromSize(getValue(e, "FromSize"));
                    dbBind.setToSize(getValue(e, "ToSize"));
                    dbBind.setValue(getValue(e, "Value"));
                    ArrDiamondCalData.add(dbBind);
                    // The progress is the percent of elements done; i is a long, so i*100 is
                    // computed without int overflow. Example: 250 of 1000 gives 25.
                    publishProgress("" + (int) ((i * 100) / nl.getLength()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.dismiss();
            // Storing starts even when parsing failed. With no rows, the insert loop does not run.
            new StoreDataIntoDataBase().execute();
        }
    }

    /**
     * The constructor does all the work: it builds a search for one shape, color, clarity and
     * carat band, then sends it with Retrofit. Its reply relabels btnStoneFound.
     */
    public class GetStoneCountfromRapcalc {
        private Data_SearchResult_Model data_SearchResult_Model;
        private Data_Search_Model data_search_model;
        private String fromSize = "", toSize = "";
        private Size_Model size_model;
        private Activity activity;
        private List<Size_Model> caratList;
        private String shape, color, clarity, carat;
        public GetStoneCountfromRapcalc(Activity activity, String shape, String color, String clarity, String carat) {
            this.activity = activity;
            this.shape = shape;
            this.color = color;
            this.clarity = clarity;
            this.carat = carat;
            // Runs before GlobalApp.IPAddress is read into the request below.
            utility.IpAddress(activity);
            data_SearchResult_Model = new Data_SearchResult_Model();
            data_search_model = new Data_Search_Model();
            // Offline, nothing is sent, and btnStoneFound keeps its previous label.
            if (utility.checkInternetConnection(activity)) {
                progressBar.setVisibility(View.VISIBLE);
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                List<String> stringArrayList = new ArrayList<>();
                stringArrayList.add("");
                data_SearchResult_Model.setUserID(GlobalApp.UserID);
                data_SearchResult_Model.setToken(GlobalApp.Token);
                data_SearchResult_Model.setStartIndex("1");
                data_SearchResult_Model.setIpAddress(GlobalApp.IPAddress);

                ArrayList<String> ary_shape = new ArrayList<>(Arrays.asList(shape));
                ArrayList<String> ary_Color = new ArrayList<>(Arrays.asList(color));
                ArrayList<String> ary_Clarity = new ArrayList<>(Arrays.asList(clarity));

                data_search_model.setSHAPE(ary_shape.size() != 0 ? ary_shape : stringArrayList);
                data_search_model.setCOLOR(ary_Color);
                data_search_model.setCLARITY(ary_Clarity);
                caratList = new ArrayList<>();
                size_model = new Size_Model();
                // A band "1.00-1.49" is sent as from "1.00" and to "1.49". A bare carat such as
                // "1.25" from the no-match case is sent as from "1.25" and to "".
                if (carat.contains("-")) {
                    String[] caratBounds = carat.split("-");
                    fromSize = caratBounds[0];
                    toSize = caratBounds[1];
                } else {
                    fromSize = carat;
                    toSize = "";
                }
                size_model.setFrom_Size(fromSize);
                size_model.setTo_Size(toSize);
                caratList.add(size_model);

                if (caratList.size() != 0)
                    data_search_model.setCARAT(caratList);
                else {
                    caratList = new ArrayList(Arrays.asList(""));
                    data_search_model.setCARAT(caratList);
                }
                data_SearchResult_Model.setData(data_search_model);
                // enqueue runs the request off the main thread. Retrofit delivers the callbacks on
                // the main thread on Android, so they can touch the views directly.
                Call<Search_Model> call = apiService.GetStoneCountFromRapCalc(data_SearchResult_Model);
                call.enqueue(new Callback<Search_Model>() {
                    @Override
                    public void onResponse(Call<Search_Model> call, Response<Search_Model> response) {
                        try {
                            Search_Model responseModel = response.body();
                            // "0" gives "No Stone Found", and any other count gives "N Stone
                            // Found", which btnStoneFound's tap handler accepts. A null body
                            // throws into the catch, and the label is kept.
                            String num_pcs = responseModel.getNum_pcs();
                            if (!num_pcs.equals("0"))
                                btnStoneFound.setText(num_pcs + " Stone Found");
                            else
                                btnStoneFound.setText("No Stone Found");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<Search_Model> call, Throwable t) {
                        // On failure the spinner is hidden and the label is left as it was.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Inserts every row from ArrDiamondCalData into the rate table, showing progress as a
     * percentage.
     */
    public class StoreDataIntoDataBase extends AsyncTask<String, String, String> {
        ProgressDialog progressBar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar = new ProgressDialog(getActivity());
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait while data is being stored...");
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressBar.show();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The version is read back from preferences because onCheckRapPortList has just
                // stored the new one. The helper built here replaces databaseHelper for later
                // lookups.
                DbVersion = mSharedPreferences.getString("DataBaseVer", null);
                databaseHelper = new DatabaseHelper(getActivity(), DataBasePath, null, Integer.parseInt(DbVersion));
                database = databaseHelper.getWritableDatabase();
                long i = 0;
                // Rows are inserted one by one with no duplicate check; an update adds them after
                // the rows already present.
                for (int j = 0; j < ArrDiamondCalData.size(); j++) {
                    i = j + 1;
                    ContentValues values = new ContentValues();
                    values.put(databaseHelper.SHAPE, ArrDiamondCalData.get(j).getShape());
                    values.put(databaseHelper.CLARITY, ArrDiamondCalData.get(j).getClarity());
                    values.put(databaseHelper.COLOR, ArrDiamondCalData.get(j).getColor());
                    values.put(databaseHelper.FROMSIZE, ArrDiamondCalData.get(j).getFromSize());
                    values.put(databaseHelper.TOSIZE, ArrDiamondCalData.get(j).getToSize());
                    values.put(databaseHelper.VALUE, ArrDiamondCalData.get(j).getValue());
                    database.insert(databaseHelper.TABLE_NAME, null, values);
                    // Percent of rows stored. For example, row 50 of 200 gives 25. An empty list
                    // skips the loop, so this division never runs with a zero size.
                    publishProgress("" + (int) ((i * 100) / ArrDiamondCalData.size()));
                }
                // Later lookups get the database from databaseHelper again through
                // getWritableDatabase, rather than using this closed handle.
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.dismiss();
        }
    }
}
