// Stand-in for ByteDance Pangolin's TTDislikeDialogAbstract (not served); only the members this project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

/** Base of a custom dislike dialog handed to TTNativeExpressAd.setDislikeDialog. */
public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
