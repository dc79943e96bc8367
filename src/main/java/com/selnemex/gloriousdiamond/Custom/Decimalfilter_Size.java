/*
 * Acts as a TextWatcher that keeps an EditText's number to at most eight whole digits. Once the
 * text holds two decimals, it pins the length filter to the current length so nothing more can be
 * typed. afterTextChanged empties a text that is only a point. It reads and edits et directly, so
 * it must be added to that same field.
 */
package com.selnemex.gloriousdiamond.Custom;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class Decimalfilter_Size implements TextWatcher
{
    EditText et;
    Activity activity;
    // Number of digits typed after the decimal point, -1 while no point was entered
    int count=-1;
    String text[];
    public Decimalfilter_Size(EditText et, Activity activity)
    {
        this.et = et;
        this.activity =activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count1)
    {
        if(s.length()>0)
        {
            String txt=et.getText().toString();
            // Replaced on each change; the count it lowers is recomputed from the text below
            // before that count is read.
            et.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_DEL){
                        count--;
                    }
                    return false;
                }
            });
            // The decimal count restarts from the text itself: the digits after its point, -1
            // while it holds none, so a point that was deleted or cleared leaves no count behind.
            count = txt.indexOf('.') < 0 ? -1 : txt.length() - 1 - txt.indexOf('.');
            // Nine or more characters without a point: the last one is deleted, so "123456789"
            // becomes "12345678"; text that has a point keeps the filter already set.
            if(et.getText().toString().trim().length()>=9) {
                if (et.getText().toString().trim().endsWith(".") || (et.getText().toString().trim().length() >= 9 && et.getText().toString().trim().contains(".")))
                {

                }
                else {
                    int textLength = et.getText().length();

                    // Delete the last character.
                    et.getText().delete(textLength - 1, textLength);

                    InputFilter maxlegnth[];
                    maxlegnth = new InputFilter[1];
                    maxlegnth[0] = new InputFilter.LengthFilter(11);
                    et.setFilters(maxlegnth);

                }
            }
            else
            {
                // Below nine characters the limit is 11, room for eight digits, a point and two
                // decimals.
                InputFilter maxlegnth[];
                maxlegnth = new InputFilter[1];
                maxlegnth[0] = new InputFilter.LengthFilter(11);
                et.setFilters(maxlegnth);
            }

            if(count>=0)
            {
                // Example: "3.25" gives count 2, so the limit becomes 4 and nothing more can be
                // typed until a character is removed.
                if(count==2){
                    InputFilter maxlegnth[] = new InputFilter[1];
                    maxlegnth[0] = new InputFilter.LengthFilter(s.length());
                    et.setFilters(maxlegnth);

                }
                count++;
            }
        }



    }


    @Override
    public void afterTextChanged(Editable s)
    {
        // Text that trims to a single point is emptied, so the field never holds "." alone.
        if(s.toString().trim().equals(".")&&s.toString().trim().length()==1)
            et.setText("");

    }
}
