/*
 * An ImageView that clips its drawing to a rectangle with separately sized corners and can force
 * its height to a fixed ratio of its width. init reads the corner sizes and ratio from the
 * RoundCornerImageView styleable. onLayout caches the view size, and onDraw builds the clip path
 * from both before the image is drawn. Each corner is a quadratic curve whose control point is the
 * rectangle's corner.
 */
package cydalin.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RadiusImageView extends AppCompatImageView {
    /**
     * Shared corner size used for every corner whose own attribute is 0 or absent.
     */
    private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    /**
     * Zero doubles as the "not set" marker when corners fall back to radius.
     */
    private int defaultRadius = 0;
    private final Path path = new Path();   //画笔路径
    private float width, height;
    /**
     * Height-to-width ratio. Any value of 0 or below, including the -1 default, leaves measuring
     * to the superclass.
     */
    private float scale = -1;

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RadiusImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray tt = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        radius = tt.getDimensionPixelOffset(R.styleable.RoundCornerImageView_radius, defaultRadius);
        leftTopRadius = tt.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, defaultRadius);
        rightTopRadius = tt.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, defaultRadius);
        rightBottomRadius = tt.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, defaultRadius);
        leftBottomRadius = tt.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, defaultRadius);
        scale = tt.getFloat(R.styleable.RoundCornerImageView_view_scale, -1);

        // An explicit 0 for a corner cannot be told from an absent one. For example, radius 8 with
        // left_top_radius 0 gives a top-left corner of 8.
        if (defaultRadius == leftTopRadius) leftTopRadius = radius;
        if (defaultRadius == rightTopRadius) rightTopRadius = radius;
        if (defaultRadius == rightBottomRadius) rightBottomRadius = radius;
        if (defaultRadius == leftBottomRadius) leftBottomRadius = radius;
        // The TypedArray must be recycled after the last read.
        tt.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scale > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For AT_MOST or UNSPECIFIED the width becomes the full screen width, ignoring the
            // parent's limit. With scale 0.5 on a 1080-pixel screen the view measures 1080 by 540.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = getContext().getResources().getDisplayMetrics().widthPixels;
            }
            // The cast truncates, so 1001 × 0.5 gives a height of 500.
            int height = (int) (width * scale);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Cached as floats for onDraw's path, which runs after layout.
        width = getWidth();
        height = getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Clips only when opposite corners fit side by side; otherwise the image draws unclipped.
        // For example, width 100 with left corners up to 20 and right up to 30 passes, since 50 ≤
        // 100. Width allows equality, height needs strict room.
        if (width >= Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius)
                && height > Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius)) {
            // Reset so segments from the previous draw do not accumulate.
            path.reset();
            // Starts just right of the top-left curve and runs clockwise, ending back at this
            // point.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // The clip must be set before super.onDraw so the image itself is clipped.
            canvas.clipPath(path);
        }

        super.onDraw(canvas);

    }
}
