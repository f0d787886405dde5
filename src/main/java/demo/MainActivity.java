package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belretia.happycamp.R;
import com.dalneno.adSdk.AdManager;
import com.zaltato.sdk.ad.fengling.FenglingADInit;
import com.zaltato.sdk.ad.pangolin.PDrawAD;
import com.zaltato.sdk.ad.pangolin.PangolinFullAD;
import com.zaltato.sdk.ad.pangolin.PangolinINVAD;
import com.zaltato.sdk.ad.pangolin.TTAdManagerHolder;
import com.zaltato.sdk.ad.qqad.QQADInit;
import com.zaltato.sdk.aihelp.AIHelp;
import com.zaltato.sdk.qq.EGQQShare;
import com.zaltato.sdk.util.PreferenceUtil;

import layaair.game.Market.GameEngine;

/**
 * Hosts the game: shows the loading screen, starts the SDKs with the settings in strings.xml and
 * shows the engine's view. JSBridge reaches the app through the static fields.
 */
public class MainActivity extends Activity {
    public static SplashDialog mSplashDialog;
    public static BannerDialog mBannerDialog;
    public static SplashAdDialog mSplashAD;
    /** "" until the device's OAID is known. */
    public static String OAID = "";
    /** Passed to the script's setVersionCode beside the version code. */
    public static int IdP;
    private GameEngine mPlugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        IdP = Integer.parseInt(getString(R.string.idp));

        // WXEntryActivity and EGQQShare read these keys.
        PreferenceUtil.putString(this, "zaltatoWeiXinAppId", getString(R.string.wx_app_id));
        PreferenceUtil.putString(this, "zaltatoWeiXinAppSecret", getString(R.string.wx_app_secret));
        PreferenceUtil.putString(this, "qqAppId", getString(R.string.qq_app_id));
        TTAdManagerHolder.init(this, getString(R.string.tt_app_id), getString(R.string.tt_app_name));
        QQADInit.initSDK(this, getString(R.string.qq_ad_app_id));
        FenglingADInit.init(this, getString(R.string.fengling_media_id), "", "", "");
        OAID = AdManager.getOAID(this);
        AIHelp.init(this, getString(R.string.aihelp_app_key), getString(R.string.aihelp_domain), getString(R.string.aihelp_app_id));

        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_option("gameUrl", getString(R.string.game_url));
        mPlugin.game_plugin_init();
        setContentView(mPlugin.game_plugin_get_view());

        mBannerDialog = new BannerDialog(this);
        // Created up front so that hideBAD before the first showBAD finds the banner box.
        mBannerDialog.create();
        mSplashAD = new SplashAdDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EGQQShare.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlugin.game_plugin_onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PDrawAD.onDestroy();
        PangolinINVAD.onDestroy();
        PangolinFullAD.onDestroy();
        mPlugin.game_plugin_onDestory();
    }
}
