// Stand-in for the LayaAir engine's ConchJNI (the native HTML5 runtime is not here); only the members this project calls.
package layaair.game.browser;

import android.util.Log;

/** The game script is not here: each script handed to the engine is logged under the tag "ConchJNI". */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
