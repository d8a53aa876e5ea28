package mt.cydalin.baselibrary.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span centred on its line. It keeps where it was last drawn (showX, topX; -1 before the
 * first draw) so that a popup can be placed beside the image.
 */
public class VerticalImageSpan extends ImageSpan {
    private float showX = -1f;
    private float topX = -1f;

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public float getShowX() {
        return showX;
    }

    public float getTopX() {
        return topX;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
        showX = x;
        topX = top;
    }
}
