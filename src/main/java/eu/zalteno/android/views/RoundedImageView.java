/*
 * Image view that clips its drawing to a rectangle whose corner radii are read separately from XML
 * attributes. The clip path is rebuilt whenever the size changes and applied before the image is
 * drawn, so every frame uses the latest bounds.
 */
package eu.zalteno.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import eu.zalteno.android.R;

public class RoundedImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Reused objects: onSizeChanged resets and refills them rather than creating new ones.
     */
    final Path clipPath = new Path();
    final RectF rect = new RectF(0, 0, 0, 0);
    /**
     * Four x/y pairs in the order Path.addRoundRect expects: top-left, top-right, bottom-right,
     * bottom-left.
     */
    final float[] radii = new float[8];

    /**
     * Radii come only from XML and default to 0, so without attributes the clip is a plain
     * rectangle.
     */
    float radiusTopLeft = 0;
    float radiusTopRight = 0;
    float radiusBottomLeft = 0;
    float radiusBottomRight = 0;

    public RoundedImageView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedImageView, 0, 0);

            try {
                // Dimensions are rounded to whole pixels before they are stored as floats.
                radiusTopLeft = ta.getDimensionPixelSize(R.styleable.RoundedImageView_radiusTopLeft, 0);
                radiusTopRight = ta.getDimensionPixelSize(R.styleable.RoundedImageView_radiusTopRight, 0);
                radiusBottomLeft = ta.getDimensionPixelSize(R.styleable.RoundedImageView_radiusBottomLeft, 0);
                radiusBottomRight = ta.getDimensionPixelSize(R.styleable.RoundedImageView_radiusBottomRight, 0);
            } finally {
                ta.recycle();
            }
        }
    }

    public float getRadiusBottomLeft() {
        return radiusBottomLeft;
    }

    public float getRadiusBottomRight() {
        return radiusBottomRight;
    }

    public float getRadiusTopLeft() {
        return radiusTopLeft;
    }

    public float getRadiusTopRight() {
        return radiusTopRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw limits the image to the rounded shape.
        canvas.clipPath(clipPath);

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // For a 200 by 100 view with only radiusTopLeft set to 16, the path is the full rectangle
        // with a 16 pixel round top-left corner and square corners elsewhere.
        rect.set(0, 0, getWidth(), getHeight());
        // Each corner uses the same x and y radius, which gives circular rather than elliptical
        // corners.
        radii[0] = radii[1] = radiusTopLeft;
        radii[2] = radii[3] = radiusTopRight;
        radii[4] = radii[5] = radiusBottomRight;
        radii[6] = radii[7] = radiusBottomLeft;

        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
    }
}
