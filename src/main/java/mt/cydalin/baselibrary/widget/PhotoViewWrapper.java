/*
 * The frame that the image viewer's page lays over a zoomable picture (ImageOrVideoFragment2 shows
 * it with the picture and hides it while a video plays).
 */
package mt.cydalin.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PhotoViewWrapper extends FrameLayout {
    public PhotoViewWrapper(Context context) {
        super(context);
    }

    public PhotoViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
