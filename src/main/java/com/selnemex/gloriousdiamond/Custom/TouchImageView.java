/*
 * Composes the drawn picture from two matrices: baseMatrix fits the drawable centred in the view,
 * and zoomMatrix holds the user's scale and pan in view coordinates on top of it. Pinch and
 * one-finger drag both change zoomMatrix, and every change goes through applyMatrix, which
 * combines the two into drawMatrix and pulls the picture back against the edges. A new drawable or
 * view size runs resetZoom, which rebuilds the fit and drops zoom and pan.
 */
package com.selnemex.gloriousdiamond.Custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stands in for an outside zoomable image view: an ImageView the user can pinch to zoom (1x to 4x)
 * and drag to pan. The picture starts fitted in the centre of the view.
 */
@SuppressLint("AppCompatCustomView")
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Product of all scale factors since the last reset, which onScale uses to clamp the next one.
     */
    private float zoom = 1f;
    private float lastX, lastY;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // ImageView draws with the matrix given to setImageMatrix only under ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so zoom stays within 1 and MAX_ZOOM: at zoom 3.5 a gesture
                // factor of 1.3 becomes 4 / 3.5, giving exactly 4.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                // Scaling about the focus point keeps the spot between the fingers still on
                // screen.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a drawable before this class's fields exist.
        if (scaleDetector != null) {
            resetZoom();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a resize refits the picture and drops any zoom.
        resetZoom();
    }

    // Fits the picture in the centre and forgets any zoom.
    private void resetZoom() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        zoomMatrix.reset();
        baseMatrix.reset();
        // Before layout the size is 0, and some drawables have no intrinsic size; then baseMatrix
        // stays identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag once the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no scale in progress; the last position is updated
                // either way so the next pan step does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down continues the drag from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
        }
        return true;
    }

    // Keeps the picture covering the view where it is larger than the view, centred where smaller.
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            // A wider picture with a gap on the left moves left, with a gap on the right moves
            // right: a view 1000 wide and a picture mapped to -700..800 give dx = 200; a picture
            // that fits is centred.
            float dx = rect.width() <= getWidth() ? getWidth() / 2f - rect.centerX()
                    : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
            float dy = rect.height() <= getHeight() ? getHeight() / 2f - rect.centerY()
                    : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
            // The correction also goes into zoomMatrix, so the next gesture starts from the
            // corrected position instead of undoing it.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
