/*
 * Shows an ad in a dialog, placing the ad's box below the middle of the screen. A caller sets
 * curAdsenseid, curType and curAdid, then calls showBanner. showBanner shows the dialog and passes
 * the boxBanner frame to one of four ZaltaToSDKApi loaders, chosen by those fields. Both hide()
 * and dismissal empty that frame. Touches the dialog leaves unconsumed go on to MainActivity,
 * which must be the context.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belretia.happycamp.R;
import com.zaltato.sdk.ZaltaToSDKApi;
import com.zaltato.sdk.ad.EGADListener;
import com.qq.e.ads.nativ.ADSize;

public class BannerDialog extends Dialog {
    /**
     * Cast to MainActivity in the loadQQ branches and in dispatchTouchEvent, so construct the
     * dialog with that activity or those casts throw ClassCastException.
     */
    private Context mContext;
    private View mLayout;
    /**
     * Value 2 picks loadTTABAD or loadQQBAD; any other value, including the default 0, picks the
     * matching Draw loader.
     */
    public int curType;
    public String curAdid;
    /**
     * Value 1 picks the loadTT loaders; any other value, including the default 0, picks the loadQQ
     * loaders.
     */
    public int curAdsenseid;


    public BannerDialog(Context context) {
        super(context, R.style.Splash);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_dialog);
        // mLayout is the view that showBanner moves down; it stays null until the first show()
        // runs onCreate.
        mLayout = findViewById(R.id.bannerView);
        // The back key dismisses without hide(), so the box is cleared on dismiss too.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FrameLayout layout = findViewById(R.id.boxBanner);
                layout.removeAllViewsInLayout();
            }
        });
        // A translucent status bar with light-status-bar styling lets the dialog draw under the
        // status bar with dark icons.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void hide() {
        FrameLayout layout = findViewById(R.id.boxBanner);
        layout.removeAllViewsInLayout();
        super.hide();
    }

    public void showBanner() {
        // show() must come first, because the first call runs onCreate, which sets the content
        // view and mLayout that the next lines use.
        show();

        FrameLayout layout = findViewById(R.id.boxBanner);
        // With a zero dim, the activity under the dialog stays at full brightness.
        getWindow().setDimAmount(0f);
        // Integer division applies before the offset: a heightPixels of 1921 gives 960 + 150 =
        // 1110 pixels from the top.
        mLayout.setY(mContext.getResources().getDisplayMetrics().heightPixels / 2 + 150);

        if(curAdsenseid == 1){
            if (curType == 2) {
                // The loadTT loaders get a fixed 320 by 250 size, while the loadQQ draw loader
                // gets a full-width, auto-height ADSize.
                ZaltaToSDKApi.loadTTABAD(mContext, curAdid, layout, 320, 250, new EGADListener() {
                    @Override
                    public void onError(int code, String msg) {

                    }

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

                    }

                    @Override
                    public void onReward() {

                    }
                });
            } else{
                ZaltaToSDKApi.loadTTDrawAD(mContext, curAdid, 320, 250, layout, new EGADListener() {
                    @Override
                    public void onError(int code, String msg) {

                    }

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

                    }

                    @Override
                    public void onReward() {

                    }
                });
            }
        } else {
            if (curType == 2) {
                ZaltaToSDKApi.loadQQBAD((MainActivity) mContext, layout, curAdid, new EGADListener() {
                    @Override
                    public void onError(int code, String msg) {

                    }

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

                    }

                    @Override
                    public void onReward() {

                    }
                });
            } else{
                ZaltaToSDKApi.loadQQDrawAD((MainActivity) mContext, layout, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                        curAdid,new EGADListener() {
                    @Override
                    public void onError(int code, String msg) {

                    }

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

                    }

                    @Override
                    public void onReward() {

                    }
                });
            }
        }
    }

    // Touches the dialog does not consume are passed on to the activity below.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // superDispatchTouchEvent sends the event through the dialog's own view hierarchy and
        // reports whether a view consumed it.
        boolean result=getWindow().superDispatchTouchEvent(ev);
        // When nothing in the dialog consumed the event, it goes to the activity, and the
        // activity's result becomes this method's result.
        if(!result) return ((MainActivity)mContext).dispatchTouchEvent(ev);
        return result;
    }
}
