/*
 * Places every row by one pixel offset, which drags, flings and calls from code all change. Drags
 * move it through moveTo; on release the Scroller is set up as a fling ending on a row or as a
 * short snap, and scrollStep drives it frame by frame until it settles and reports the row. Cyclic
 * mode wraps rows and leaves offset unbounded; otherwise moveTo keeps it between the first and
 * last row.
 */
package com.selnemex.gloriousdiamond.Custom.WheelPicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for an outside wheel picker: a vertical list of texts showing five rows, the centre row
 * being the selected one. The user drags or flings it; it always comes to rest on a row, and only
 * then tells the listener (never for a selection made from code). A disabled wheel ignores touch.
 */
public class WheelPicker extends View {
    /**
     * DRAGGING is sent on touch down, SCROLLING when a fling or snap starts, IDLE when it ends or
     * a tap needs no snap.
     */
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SCROLLING = 2;
    private static final int VISIBLE_ITEMS = 5;

    public interface OnWheelChangeListener {
        /**
         * Gets the raw pixel offset after each move, which in cyclic mode can be negative or past
         * the list's end.
         */
        void onWheelScrolled(int offset);

        void onWheelScrollStateChanged(int state);

        void onWheelSelected(int position, String data);
    }

    private List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int itemHeight, minFlingVelocity, maxFlingVelocity;
    private int itemTextColor = 0xFF888888, selectedItemTextColor = 0xFF000000;
    private boolean cyclic;
    // Scroll position in pixels: row n is at the centre when offset == n * itemHeight.
    private int offset;
    private float lastY;
    private boolean dragged;
    private VelocityTracker velocityTracker;
    private OnWheelChangeListener onWheelChangeListener;

    /**
     * When the Scroller ends, offset is set exactly on the nearest row, which in cyclic mode also
     * brings it back into the list: 10 rows of 72 px and offset -144 give position 8, offset 576.
     * This jump skips moveTo, so onWheelScrolled is not called for it.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                moveTo(scroller.getCurrY());
                postOnAnimation(this);
            } else {
                int position = getCurrentPosition();
                offset = position * itemHeight;
                invalidate();
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    if (!data.isEmpty()) {
                        onWheelChangeListener.onWheelSelected(position, data.get(position));
                    }
                }
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        // Rows are twice the text size, so the text size must be set first: 36 px text gives 72 px
        // rows.
        itemHeight = (int) (paint.getTextSize() * 2);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List<String> data) {
        this.data = data;
        // A running scroll is stopped so it cannot report a position in the new list.
        stopScroll();
        // Keeps the current row within the new list: without cyclic, row 7 in a new 5-row list
        // becomes 4, with cyclic it wraps to 2; an empty list gives 0.
        offset = Math.max(0, Math.min(getCurrentPosition(), data.size() - 1)) * itemHeight;
        requestLayout();
        invalidate();
    }

    public List<String> getData() {
        return data;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        stopScroll();
        // Clamped even in cyclic mode, so -3 gives row 0 and any position on an empty list gives
        // 0.
        offset = Math.max(0, Math.min(position, data.size() - 1)) * itemHeight;
        invalidate();
    }

    // Selects the first row equal to the text; an unknown text leaves the selection as it is.
    public void setSelectedItem(String item) {
        int position = data.indexOf(item);
        if (position >= 0) {
            setSelectedItemPosition(position);
        }
    }

    public String getSelectedItem() {
        return data.isEmpty() ? "" : data.get(getCurrentPosition());
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    // The data index of the row nearest the centre.
    private int getCurrentPosition() {
        if (data.isEmpty()) {
            return 0;
        }
        // Rounds to the nearest row: with 72 px rows, offset 100 gives row 1 and offset 110 gives
        // row 2.
        int row = Math.round((float) offset / itemHeight);
        return cyclic ? wrap(row) : Math.max(0, Math.min(row, data.size() - 1));
    }

    private int wrap(int row) {
        // Java's % keeps the sign, so adding the size maps negatives into range: -2 in a 10-row
        // list gives 8.
        return ((row % data.size()) + data.size()) % data.size();
    }

    private void stopScroll() {
        // With the pending step removed no frame runs, so the stopped scroll reports neither IDLE
        // nor a selection.
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
    }

    private void moveTo(int newOffset) {
        if (!cyclic) {
            // Without cyclic, offset stays between row 0 and the last row; an empty list pins it
            // at 0.
            newOffset = Math.max(0, Math.min(newOffset, (data.size() - 1) * itemHeight));
        }
        if (newOffset != offset) {
            offset = newOffset;
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelScrolled(offset);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        for (String item : data) {
            textWidth = Math.max(textWidth, (int) paint.measureText(item));
        }
        // Width is the widest text plus one row height of margin, so 120 px text with 72 px rows
        // gives 192 plus padding.
        setMeasuredDimension(resolveSize(textWidth + itemHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text vertically on y: ascent is negative, so ascent -30 and descent 8 put
        // the baseline 11 px below the row centre.
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        int centerRow = Math.round((float) offset / itemHeight);
        // Rounded up so part-visible rows are drawn: 360 px high with 72 px rows gives 3, so 7
        // rows are drawn.
        int half = (int) Math.ceil(getHeight() / 2f / itemHeight);
        for (int row = centerRow - half; row <= centerRow + half; row++) {
            if (!cyclic && (row < 0 || row >= data.size())) {
                continue;
            }
            float y = centerY + row * itemHeight - offset;
            // Compares the unwrapped row, so only the centre row takes the selected colour even
            // when a text repeats in cyclic mode.
            paint.setColor(row == centerRow ? selectedItemTextColor : itemTextColor);
            canvas.drawText(data.get(wrap(row)), centerX, y + baseline, paint);
        }
        // Lines above and below the selected row.
        paint.setColor(itemTextColor);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling so the finger catches the wheel; that fling reports no
                // selection.
                getParent().requestDisallowInterceptTouchEvent(true);
                stopScroll();
                lastY = event.getY();
                dragged = false;
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int before = offset;
                // A finger moving up makes lastY greater than y, so offset grows and later rows
                // move to the centre.
                moveTo(offset + (int) (lastY - event.getY()));
                dragged |= offset != before;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (data.size() - 1) * itemHeight;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Velocity is negated because a finger moving down lowers the offset, as in
                    // ACTION_MOVE.
                    scroller.fling(0, offset, 0, -velocity, 0, 0, min, max);
                    // Moves the fling's end onto a row boundary: an end of 1000 px with 72 px rows
                    // becomes 14 * 72 = 1008.
                    scroller.setFinalY(Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight);
                } else if (!dragged && offset % itemHeight == 0) {
                    // A tap without movement, with a row already centred, selects nothing.
                    if (onWheelChangeListener != null) {
                        onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                    break;
                } else {
                    // Snaps to the nearest row in 250 ms: offset 100 with 72 px rows scrolls by
                    // -28 to 72.
                    scroller.startScroll(0, offset, 0, Math.round((float) offset / itemHeight) * itemHeight - offset, 250);
                }
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_SCROLLING);
                }
                postOnAnimation(scrollStep);
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // No step runs or reports after the view leaves the window.
        stopScroll();
        super.onDetachedFromWindow();
    }
}
