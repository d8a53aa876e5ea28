/*
 * An image span drawn centred on the text line; it remembers where it was last drawn (showX, topX,
 * in the text view's coordinates) so a popup can point at it. Both are -1 before the first draw.
 */
package mt.cydalin.baselibrary.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    private float showX = -1;
    private float topX = -1;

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
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int center = pfm.ascent + (pfm.descent - pfm.ascent) / 2;
            fm.ascent = fm.top = Math.min(pfm.ascent, center - height / 2);
            fm.descent = fm.bottom = Math.max(pfm.descent, center + height / 2);
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        float transY = top + (bottom - top - drawable.getBounds().height()) / 2f;
        showX = x;
        topX = transY;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
