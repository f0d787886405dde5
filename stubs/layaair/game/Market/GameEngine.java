// Stand-in for the LayaAir engine's GameEngine (the native HTML5 runtime is not here); only the members this project calls.
package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;

import layaair.game.conch.LayaConch5;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine object MainActivity creates. Its view is a plain View; the game script is not run.
 */
public class GameEngine {
    private static GameEngine sInstance;
    public LayaConch5 mLayaGameEngine;
    private final Map<String, String> mOptions = new HashMap<>();
    private View mView;

    public GameEngine(Context context) {
        sInstance = this;
        mLayaGameEngine = new LayaConch5(context);
        mView = new View(context);
    }

    public static GameEngine getInstance() {
        return sInstance;
    }

    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    public void game_plugin_init() {
        Log.i("LayaEngine", "init gameUrl=" + mOptions.get("gameUrl"));
    }

    public View game_plugin_get_view() {
        return mView;
    }

    public void game_plugin_onPause() {
        Log.i("LayaEngine", "pause");
    }

    public void game_plugin_onResume() {
        Log.i("LayaEngine", "resume");
    }

    public void game_plugin_onDestory() {
        Log.i("LayaEngine", "destroy");
    }
}
