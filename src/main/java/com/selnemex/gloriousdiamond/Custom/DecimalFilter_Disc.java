/*
 * Acts as a TextWatcher that keeps an EditText to a signed number with at most two whole digits
 * and two decimals. It does this by swapping the field's InputFilter.LengthFilter after each
 * change and by deleting a third whole digit. Each non-empty change also installs a key listener
 * that, on each delete key event, lowers the decimal count and widens the limit to 100, so the
 * next change recomputes the limit from the new text. The watcher must be added to the same
 * EditText it was given, because it reads and edits et rather than the sequence passed in.
 */
package com.selnemex.gloriousdiamond.Custom;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class DecimalFilter_Disc implements TextWatcher
{
    EditText et;
    Activity activity;
    // Number of digits typed after the decimal point, -1 while no point was entered
    int count=-1;
    String text[];
    public DecimalFilter_Disc(EditText et, Activity activity)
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

            // A new listener replaces the previous one each time the text changes; it returns
            // false so the delete itself still goes ahead.
            et.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_DEL){
                        count--;
                        InputFilter maxlegnth[];
                        maxlegnth = new InputFilter[1];
                        maxlegnth[0] = new InputFilter.LengthFilter(100);
                        et.setFilters(maxlegnth);

                    }
                    return false;
                }
            });
            if (txt.charAt(s.length() - 1) == 46) {
                count=0;

            }

            // The sign checks below always install their own filter afterwards, so the limit in
            // force on return is set there and not by this block.
            if(count>=0)
            {
                if(count==2){
                    InputFilter maxlegnth[] = new InputFilter[1];
                    maxlegnth[0] = new InputFilter.LengthFilter(s.length());
                    et.setFilters(maxlegnth);
                }
                count++;
            }
            // Negative with no whole digits: the limit is 4, for example "-.55".
            if(et.getText().toString().trim().startsWith("-."))
            {
                InputFilter maxlegnth[] = new InputFilter[1];
                maxlegnth[0] = new InputFilter.LengthFilter(4);
                et.setFilters(maxlegnth);
            }
            else if(et.getText().toString().trim().startsWith("-"))
            {
                InputFilter maxlegnth[] = new InputFilter[1];
                maxlegnth[0] = new InputFilter.LengthFilter(4);
                et.setFilters(maxlegnth);
                // Negative with a point: 6 allows "-12.55"; when the first four characters do not
                // end in the point, the whole part has one digit and the limit drops to 5, for
                // example "-1.55".
                if(et.getText().toString().trim().contains("."))
                {
                    InputFilter maxlegnth2[] = new InputFilter[1];
                    maxlegnth2[0] = new InputFilter.LengthFilter(6);
                    et.setFilters(maxlegnth2);
                    if(et.getText().toString().trim().length()>4)
                    {
                        String leadingChars=et.getText().toString().trim().substring(0,4);
                        if(!leadingChars.endsWith("."))
                        {
                            InputFilter maxlegnth3[] = new InputFilter[1];
                            maxlegnth3[0] = new InputFilter.LengthFilter(5);
                            et.setFilters(maxlegnth3);
                        }

                    }

                }
                else
                {
                    // Negative without a point: up to "-12" the limit is 4 so that a point can
                    // follow; a fourth character, as in "-123", is deleted again, which leaves
                    // "-12".
                    if (et.getText().toString().length() <= 3) {
                        InputFilter maxlegnth2[] = new InputFilter[1];
                        maxlegnth2[0] = new InputFilter.LengthFilter(4);
                        et.setFilters(maxlegnth2);
                    }
                    else {
                        int textLength = et.getText().length();
                        InputFilter maxlegnth2[] = new InputFilter[1];
                        maxlegnth2[0] = new InputFilter.LengthFilter(3);
                        et.setFilters(maxlegnth2);
                        // Delete the last character.
                        et.getText().delete(textLength - 1, textLength);
                    }

                }
            }
            else
            {
                // Positive: the limit starts at 3 and the checks below refine it.
                InputFilter maxlegnth[] = new InputFilter[1];
                maxlegnth[0] = new InputFilter.LengthFilter(3);
                et.setFilters(maxlegnth);
                if(et.getText().toString().trim().contains("."))
                {
                    // Leading point: 3 allows ".55".
                    if(et.getText().toString().trim().startsWith("."))
                    {
                        InputFilter maxlegnth3[] = new InputFilter[1];
                        maxlegnth3[0] = new InputFilter.LengthFilter(3);
                        et.setFilters(maxlegnth3);
                    }
                    else
                    {
                        // Point after the whole part: 5 allows "12.55"; if the first three
                        // characters do not end in the point, the whole part is one digit and 4
                        // allows "1.55".
                        InputFilter maxlegnth2[] = new InputFilter[1];
                        maxlegnth2[0] = new InputFilter.LengthFilter(5);
                        et.setFilters(maxlegnth2);
                        if (et.getText().toString().trim().length() > 3) {
                            String leadingChars = et.getText().toString().trim().substring(0, 3);
                            if (!leadingChars.endsWith(".")) {
                                InputFilter maxlegnth3[] = new InputFilter[1];
                                maxlegnth3[0] = new InputFilter.LengthFilter(4);
                                et.setFilters(maxlegnth3);
                            }

                        }
                    }

                }
                else
                {
                    // Without a point, up to two digits stay under limit 3 so that a point may
                    // follow; a third digit, as in "123", is deleted, leaving "12".
                    if (et.getText().toString().length() <= 2) {
                        InputFilter maxlegnth2[] = new InputFilter[1];
                        maxlegnth2[0] = new InputFilter.LengthFilter(3);
                        et.setFilters(maxlegnth2);
                    }
                    else {
                        // Deleting changes the text again, so this watcher runs once more on the
                        // shortened value, and that run sets the limit back to 3.
                        int textLength = et.getText().length();
                        InputFilter maxlegnth2[] = new InputFilter[1];
                        maxlegnth2[0] = new InputFilter.LengthFilter(2);
                        et.setFilters(maxlegnth2);
                        // Delete the last character.
                        et.getText().delete(textLength - 1, textLength);
                    }

                }
            }


    }

    }


    @Override
    public void afterTextChanged(Editable s)
    {


    }
}
