/*
 * Styles the RadioButton children of a RadioGroup as a joined segmented control whose checked
 * segment fades between an outlined and a filled background. updateBackground, run after
 * inflation, gives each child a text-color state list and a StateListDrawable. That drawable's
 * default layer is a TransitionDrawable from the unchecked shape to the tinted checked shape,
 * recorded in mDrawableMap by child id. An internal checked-change listener reverses the
 * transitions of the newly and previously checked children, then forwards the event to the
 * listener stored by setOnCheckedChangeListener. LayoutSelector picks each segment's corner radii
 * from its position and the group's orientation.
 */
package com.selnemex.gloriousdiamond.Custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selnemex.gloriousdiamond.R;

import java.util.HashMap;

public class SegmentGroupDetails extends RadioGroup {

    /**
     * Keyed by child id, so children need distinct ids. Children without one all share View.NO_ID
     * and overwrite each other's entry.
     */
    private HashMap<Integer, TransitionDrawable> mDrawableMap = new HashMap<Integer, TransitionDrawable> ();
    private OnCheckedChangeListener           mCheckedChangeListener;
    /**
     * 0 means no checked child has been recorded yet. -1 is stored when the selection is cleared,
     * and it matches no entry in the map.
     */
    private int                               mLastCheckId;
    private int                               mTintColor;
    private int                               mUnCheckedTintColor;
    private int                               mCheckedTextColor = Color.WHITE;
    private int                               mUnCheckedTextColor;
    /**
     * Used as a pixel value, both for the stroke width and for the vertical overlap margin.
     */
    private int                               Corner_Width = 2;
    /**
     * A radius of 0 makes the group's outer corners square, while LayoutSelector's r1 gives the
     * inner corners 0.1dp.
     */
    private float                               Corner_Radius = 0;
    private int                               mMarginDp;
    private Float                               mCornerRadius;
    private Resources                         resources;
    private LayoutSelector                    mLayoutSelector;

    public SegmentGroupDetails(Context context) {
        super(context);
        resources  = getResources();
        mTintColor = resources.getColor(R.color.White);
        mUnCheckedTintColor = resources.getColor(R.color.THTWTHTWTHTW);
        // Each label takes the other state's fill, so it reads on its own: light on the dark
        // unchecked segment, dark on the light checked one.
        mUnCheckedTextColor = resources.getColor(R.color.White);
        mCheckedTextColor = resources.getColor(R.color.THTWTHTWTHTW);
        mMarginDp = Corner_Width;
        mCornerRadius = Corner_Radius;
        mLayoutSelector = new LayoutSelector(mCornerRadius);
    }

    public SegmentGroupDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources  = getResources();
        initAttrs(attrs);
        // Created after initAttrs, because it captures mCornerRadius as set there.
        mLayoutSelector = new LayoutSelector(mCornerRadius);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Drops the removed child's transition, so the listener never reverses a drawable of a
        // detached view.
        mDrawableMap.remove(child.getId());
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Stored instead of being passed to super, because the group's own slot holds the internal
        // listener, which animates the segments and then forwards to this one.
        mCheckedChangeListener = listener;
    }

    /**
     * Sets the same fields as the one-argument constructor from fixed resources, with a different
     * tint and swapped label colors; attrs is not read.
     */
    private void initAttrs(AttributeSet attrs) {
        mMarginDp            = Corner_Width;
        mCornerRadius        = Corner_Radius;
        mTintColor           = this.getResources().getColor(R.color.C_FFAE5E);
        mUnCheckedTextColor  = this.getResources().getColor(R.color.THTWTHTWTHTW);
        mCheckedTextColor    = this.getResources().getColor(R.color.White);
        mUnCheckedTintColor  = this.getResources().getColor(R.color.White);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    /**
     * Rebuilds mDrawableMap from scratch and restyles every current child, so children added later
     * are styled only when this runs again. Each child but the last gets new LayoutParams that
     * keep only width, height and weight. Horizontally that adds a 2px right margin; vertically, a
     * -mMarginDp bottom margin so adjacent strokes overlap.
     */
    public void updateBackground() {
        mDrawableMap = new HashMap<Integer, TransitionDrawable> ();
        int count = super.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            updateBackground(child);
            if (i == count - 1)
                break;
            LayoutParams    params    = (LayoutParams) child.getLayoutParams();
            LayoutParams btnParams = new LayoutParams(params.width, params.height, params.weight);
            if (getOrientation() == HORIZONTAL)
                btnParams.setMargins(0, 0, 2, 0);
            else
                btnParams.setMargins(0, 0, 0, -mMarginDp);
            child.setLayoutParams(btnParams);
        }
    }

    /**
     * Casts the view to Button and RadioButton, so every child must be a RadioButton. The
     * unchecked drawable resource must be a shape, so it can be cast to GradientDrawable.
     */
    private void updateBackground(View view) {
        int selected_layout   = mLayoutSelector.getSelected();
        int unselected_layout = mLayoutSelector.getUnselected();
        ColorStateList csl    = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}}, new int[]{mUnCheckedTextColor, mCheckedTextColor});
        ((Button) view).setTextColor(csl);
        // mutate gives each child its own drawable state, so stroking or tinting one does not
        // change other views loaded from the same resource.
        Drawable selected = resources.getDrawable(selected_layout).mutate();
        Drawable unselected = resources.getDrawable(unselected_layout).mutate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            selected.setTint(mTintColor);
        GradientDrawable border = ((GradientDrawable) unselected);
        border.setStroke(mMarginDp, mTintColor);
        border.setColor(mUnCheckedTintColor);
        border.setCornerRadii(mLayoutSelector.getChildRadii(view));
        GradientDrawable pressed = (GradientDrawable) resources.getDrawable(unselected_layout).mutate();
        pressed.setStroke(mMarginDp, mTintColor);
        pressed.setColor(mUnCheckedTintColor);
        pressed.setCornerRadii(mLayoutSelector.getChildRadii(view));
        // The final fill of the pressed layer is the tint at alpha 50 of 255, about 20%, drawn
        // over the unchecked shape.
        pressed.setColor(Color.argb(50, Color.red(mTintColor), Color.green(mTintColor), Color.blue(mTintColor)));
        LayerDrawable layer_pressed = new LayerDrawable(new Drawable[]{unselected, pressed});
        Drawable[] layers      = new Drawable[]{unselected, selected};
        // Layer 0, the unchecked shape, shows first. Each reverseTransition call plays toward the
        // other layer.
        TransitionDrawable   transition  = new TransitionDrawable(layers);
        // Jumps straight to the checked layer for a button that starts checked, and records it
        // so the listener flips it back when another segment is checked.
        if (((RadioButton) view).isChecked()) {
            transition.reverseTransition(0);
            mLastCheckId = view.getId();
        }
        StateListDrawable st = new StateListDrawable();
        // Only pressed-but-unchecked gets the tinted overlay. Every other state falls through to
        // the transition, so the checked look comes from the transition rather than from state
        // matching.
        st.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, layer_pressed);
        st.addState(StateSet.WILD_CARD, transition);
        mDrawableMap.put(view.getId(), transition);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(st);
        else
            view.setBackgroundDrawable(st);

        // Registered again for each child with an equivalent listener; only the last one stays.
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is -1 when the selection is cleared, and no segment is checked.
                TransitionDrawable drawable = mDrawableMap.get(checkedId);
                if (drawable != null)
                    drawable.reverseTransition(200);
                // Skips the previous segment until one has been checked. For example, checking id
                // 5 after id 3 turns 5 toward checked and 3 back to unchecked, then stores 5.
                if (mLastCheckId != 0) {
                    TransitionDrawable lastDrawable = mDrawableMap.get(mLastCheckId);
                    if (lastDrawable != null)
                        lastDrawable.reverseTransition(200);
                }
                mLastCheckId = checkedId;
                if (mCheckedChangeListener != null)
                    mCheckedChangeListener.onCheckedChanged(group, checkedId);
            }
        });
    }

    /**
     * Holds eight-float radii arrays in GradientDrawable order, x and y for top-left, top-right,
     * bottom-right and bottom-left.
     */
    private class LayoutSelector {

        private final int SELECTED_LAYOUT = R.drawable.bg_segment_checked;
        private final int UNSELECTED_LAYOUT = R.drawable.bg_segment_unchecked;
        private int children = -1;
        private int child    = -1;
        private float r;
        /**
         * 0.1dp in pixels, e.g. 0.2px at density 2. Field initializers run before the constructor
         * body, so r1 is ready when the arrays are built.
         */
        private final float   r1 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, .1f,
                SegmentGroupDetails.this.getResources().getDisplayMetrics());
        private final float[] rLeft;
        private final float[] rRight;
        private final float[] rMiddle;
        private final float[] rDefault;
        private final float[] rTop;
        private final float[] rBot;
        private float[]       radii;

        public LayoutSelector(float r) {
            this.r       = r;
            rLeft        = new float[]{this.r, this.r, r1, r1, r1, r1, this.r, this.r};
            rRight       = new float[]{r1, r1, this.r, this.r, this.r, this.r, r1, r1};
            rMiddle      = new float[]{r1, r1, r1, r1, r1, r1, r1, r1};
            rDefault     = new float[]{this.r, this.r, this.r, this.r, this.r, this.r, this.r, this.r};
            rTop         = new float[]{this.r, this.r, this.r, this.r, r1, r1, r1, r1};
            rBot         = new float[]{r1, r1, r1, r1, this.r, this.r, this.r, this.r};
        }

        private int getChildren() {
            return SegmentGroupDetails.this.getChildCount();
        }

        private int getChildIndex(View v) {
            return SegmentGroupDetails.this.indexOfChild(v);
        }

        /**
         * Recomputes only when the child count or index changes. One child rounds all corners, and
         * the first rounds its left side (horizontal) or top (vertical). The last child rounds its
         * right or bottom side, and a middle child, such as index 1 of 3, gets r1 on every corner.
         */
        private void setChildRadii(int count, int index) {
            if (children != count || child != index) {
                children = count;
                child    = index;
                if (children == 1)
                    radii = rDefault;
                else if (child == 0)
                    radii = (SegmentGroupDetails.this.getOrientation() == HORIZONTAL) ? rLeft : rTop;
                else if (child == children - 1)
                    radii = (SegmentGroupDetails.this.getOrientation() == HORIZONTAL) ? rRight : rBot;
                else
                    radii = rMiddle;
            }
        }

        public float[] getChildRadii(View v) {
            setChildRadii(getChildren(), getChildIndex(v));
            return radii;
        }

        public int getSelected() {
            return SELECTED_LAYOUT;
        }

        public int getUnselected() {
            return UNSELECTED_LAYOUT;
        }
    }
}
