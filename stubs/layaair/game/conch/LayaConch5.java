// Stand-in for the LayaAir engine's LayaConch5 (the native HTML5 runtime is not here); only the members this project calls.
package layaair.game.conch;

import android.content.Context;

import layaair.game.device.DevID;

public class LayaConch5 {
    public DevID m_pDevID;

    public LayaConch5(Context context) {
        m_pDevID = new DevID(context);
    }
}
