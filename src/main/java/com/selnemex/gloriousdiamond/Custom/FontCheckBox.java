/*
 * CheckBox whose text uses a typeface loaded from the app's assets; the file name comes from the
 * first attribute of the FontTextView styleable. The name is read and the font applied only when
 * the view is built with XML attributes; the one-argument constructor keeps the default typeface.
 */
package com.selnemex.gloriousdiamond.Custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.selnemex.gloriousdiamond.R;

@SuppressLint("AppCompatCustomView")
public class FontCheckBox extends CheckBox
{
    public FontCheckBox(Context context)
    {
        super(context);
    }

    public FontCheckBox(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        CustomFont(context, attrs);
    }

    public FontCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        CustomFont(context, attrs);
    }


    private void CustomFont(Context context, AttributeSet attrs)
    {
        // The attribute is read from index 0, and the TypedArray is recycled once the name has
        // been copied.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        String customFontName = arr.getString(0);
        pvCustomTypeFace(customFontName);
        arr.recycle();
    }


    private boolean pvCustomTypeFace(String customFontName)
    {
        try
        {
            // Edit mode, as in layout previews, skips loading but still returns true; any
            // exception, such as a missing asset file, returns false and the default typeface
            // stays.
            if (!isInEditMode())
            {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), customFontName);
                setTypeface(tf);
            }
            return true;

        } catch (Exception e)
        {
            return false;
        }
    }
}
