/*
 * Stand-in for the WeChat QR detector (an OpenCV native library that no registry here serves):
 * finds the QR code in a camera frame with the served zxing core decoder.
 */
package com.king.wechat.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class WeChatQRCodeDetector {
    private WeChatQRCodeDetector() {
    }

    /** The real detector loads its models here; the zxing decoder needs none. */
    public static void init(Context context) {
    }

    /** The texts of the QR codes in the frame; empty when there is none. */
    public static List<String> detectAndDecode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<String> texts = new ArrayList<>();
        try {
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            texts.add(new MultiFormatReader().decode(image, hints).getText());
        } catch (NotFoundException e) {
            // no QR code in this frame
        }
        return texts;
    }
}
