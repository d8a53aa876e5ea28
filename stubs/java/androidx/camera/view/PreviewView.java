/*
 * Stand-in for CameraX's preview view (androidx.camera is not served by Maven Central; the camera
 * is a device that is not rebuilt): it shows the last frame handed to it, and getBitmap returns
 * that frame, as the real view returns the current preview.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PreviewView extends ImageView {
    private Bitmap frame;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A frame from the camera (or from a run or test standing in for it). */
    public void setFrame(Bitmap frame) {
        this.frame = frame;
        setImageBitmap(frame);
    }

    public Bitmap getBitmap() {
        return frame;
    }
}
