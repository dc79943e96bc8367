/*
 * Lists parameter values with checkboxes as a single-choice picker whose selection lives in a
 * caller-supplied map from value id to Boolean. getView draws each row from that map. A row tap
 * removes this list's ids from the map, marks the tapped id true, reports the id and value through
 * OnParameterSelected and redraws the list. The map is shared with the caller, so ids that belong
 * to other lists stay untouched and the caller sees the choice directly.
 */
package com.selnemex.gloriousdiamond.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Model.Parameter_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.List;
import java.util.Map;

public class Parameter_Adapter extends BaseAdapter
{
    private Activity activity;
    private Glorious_Interface.OnParameterSelected onParameterSelected;
    private List<Parameter_Model> arr_Result_List;
    /**
     * Selection state keyed by getPara_Value_ID; only true entries survive, because getView drops
     * any id it does not find set to true.
     */
    private Map<String, Boolean> check_state_list;

    public Parameter_Adapter(Activity activity, List<Parameter_Model> arr_Result_List, Map<String, Boolean> ListSelectedId, Glorious_Interface.OnParameterSelected onParameterSelected)
    {
        this.activity = activity;
        this.arr_Result_List = arr_Result_List;
        this.check_state_list = ListSelectedId;
        this.onParameterSelected=onParameterSelected;
    }

    @Override
    public int getCount()
    {
        return arr_Result_List.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the model.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent)
    {
        Holder h;
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.row_dialog_parameter, null);
            h = new Holder();

            h.chkData = (CheckBox) convertView.findViewById(R.id.chkData);
            h.txtData = (TextView) convertView.findViewById(R.id.txtData);
            h.loutData = (LinearLayout) convertView.findViewById(R.id.loutData);

            // The checkbox only mirrors the state; taps go to loutData, whose listener does the
            // selecting.
            h.chkData.setClickable(false);
            convertView.setTag(h);
        }
        else
        {
            h = (Holder) convertView.getTag();
        }

        h.txtData.setText(arr_Result_List.get(pos).getPara_Value());

        // Example: with the map {A=true, B=false}, row A stays checked, while row B's key is
        // removed and B shows unchecked.
        if (check_state_list.containsKey(arr_Result_List.get(pos).getPara_Value_ID()) && check_state_list.get(arr_Result_List.get(pos).getPara_Value_ID()))
        {
            check_state_list.put(arr_Result_List.get(pos).getPara_Value_ID(), true);
            h.loutData.setSelected(true);
            h.chkData.setChecked(true);
        }
        else
        {
            check_state_list.remove(arr_Result_List.get(pos).getPara_Value_ID());
            h.loutData.setSelected(false);
            h.chkData.setChecked(false);
        }

        h.loutData.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing every id of this list first means at most one of them is true after the
                // put below.
                for (int index_temp = 0; index_temp < arr_Result_List.size(); index_temp++)
                {
                    check_state_list.remove(arr_Result_List.get(index_temp).getPara_Value_ID());
                }

                check_state_list.put(arr_Result_List.get(pos).getPara_Value_ID(), true);
                onParameterSelected.onParameterSelected(arr_Result_List.get(pos).getPara_Value_ID(), arr_Result_List.get(pos).getPara_Value());
                // Redraws the list so the row that was checked before loses its mark.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class Holder
    {
        TextView txtData;
        CheckBox chkData;
        LinearLayout loutData;
    }
}
