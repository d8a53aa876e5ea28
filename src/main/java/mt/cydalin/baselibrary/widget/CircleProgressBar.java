/*
 * A small ring in progressColor; in intermediate mode a quarter of it turns for as long as the
 * view is shown, to say that work goes on.
 */
package mt.cydalin.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progressColor = 0xFF25D366;
    private boolean intermediateMode;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public boolean isIntermediateMode() {
        return intermediateMode;
    }

    public void setIntermediateMode(boolean intermediateMode) {
        this.intermediateMode = intermediateMode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        float side = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        bounds.set(left, top, left + side, top + side);
        paint.setColor(progressColor);
        if (intermediateMode) {
            float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
            canvas.drawArc(bounds, start, 90, false, paint);
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(bounds, 0, 360, false, paint);
        }
    }
}
