/*
 * Non-cancelable AlertDialog with fixed 确定 (confirm) and 取消 (cancel) buttons that forward to an
 * optional OnCallBack. The back key doesn't dismiss it, so only the buttons close it.
 */
package com.calbetor.sdk.common.ads.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm / cancel dialog.
 */
public class TipsDialog extends AlertDialog {
    /**
     * May be null or set after construction; the button listeners read it at click time, so a late
     * setCallBack still works.
     */
    private OnCallBack callBack;

    public TipsDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.onConfirm();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.onCancel();
                }
            }
        });
    }

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnCallBack {
        void onConfirm();

        void onCancel();
    }
}
