package demo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.belretia.happycamp.R;
import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.ad.pangolin.PangolinSplashAD;
import com.zaltato.sdk.ad.qqad.QQSplashAD;

/**
 * Full-screen splash (open-screen) ad. show() loads the slot JSBridge.showSplashAD stored:
 * adsenseid 1 through Pangolin, any other through QQ. The dialog closes when the ad closes or fails.
 */
public class SplashAdDialog extends Dialog {
    private final Activity mActivity;
    private FrameLayout mBox;

    public SplashAdDialog(Activity activity) {
        super(activity, R.style.Splash);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_dialog);
        mBox = findViewById(R.id.splashAdBox);
    }

    @Override
    public void show() {
        // onCreate runs on the first show, so the container is found after it.
        super.show();
        EGADListener listener = new EGADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onADClose() {
                close();
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onError(int code, String message) {
                close();
            }
        };
        if (JSBridge.splashAdsenseid == 1) {
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            PangolinSplashAD.loadAd(mActivity, mBox, JSBridge.splashAdid, dm.widthPixels, dm.heightPixels, listener);
        } else {
            QQSplashAD.loadAD(mActivity, mBox, JSBridge.splashAdid, listener);
        }
    }

    private void close() {
        mBox.removeAllViews();
        dismiss();
    }
}
