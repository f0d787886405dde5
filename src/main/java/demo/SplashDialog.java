package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belretia.happycamp.R;

/**
 * Loading screen shown over the game while it loads. The script drives it through JSBridge: the
 * tips line shows the tip for the current progress and the percent, e.g. "Loading 40%".
 */
public class SplashDialog extends Dialog {
    private View mLayout;
    private TextView mTipsView;
    private String[] mTips;
    private int mPercent = 0;

    public SplashDialog(Context context) {
        super(context, R.style.Splash);
        mTips = new String[]{context.getString(R.string.splash_tip)};
        // The loading screen stays until the game hides it; BACK does not close it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_dialog);
        mLayout = findViewById(R.id.layout);
        mTipsView = findViewById(R.id.tipsView);
        updateTips();
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setTips(String[] tips) {
        mTips = tips;
        updateTips();
    }

    /** Clamped to 0..100. The tips are spread evenly over the progress. */
    public void setPercent(int percent) {
        mPercent = Math.max(0, Math.min(100, percent));
        updateTips();
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void showTextInfo(boolean show) {
        mTipsView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateTips() {
        if (mTipsView == null) {
            return;
        }
        String tip = "";
        if (mTips.length > 0) {
            tip = mTips[Math.min(mTips.length - 1, mPercent * mTips.length / 100)];
        }
        mTipsView.setText(tip + " " + mPercent + "%");
    }
}
