package com.calbetor.sdk.common.ads.widget.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class GifUtil {

    /**
     * null when the bytes are a GIF (the GifView plays them), else the decoded bitmap.
     */
    public static Bitmap adapterData(GifView gifView, byte[] data) {
        if (data.length >= 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8') {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
