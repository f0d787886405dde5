/*
 * Drives the splash dialog from script calls: tips, progress, text and background colour, hiding
 * the text, and closing it with hideSplash.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.belretia.happycamp.R;

import org.json.JSONArray;
import org.junit.Test;

/** The script's loading-screen calls change the dialog that shows, and hideSplash closes it. */
public class AppLoadingScreenTest extends AppTestBase {
    @Test
    public void scriptDrivesTheLoadingScreen() throws Exception {
        JSBridge.setTips(new JSONArray("[\"first\",\"second\"]"));
        JSBridge.loading(60);
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        idle();
        TextView tips = MainActivity.mSplashDialog.findViewById(R.id.tipsView);
        // With the tips first and second and 60 percent, the view reads "second 60%".
        assertEquals("second 60%", tips.getText().toString());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        View root = MainActivity.mSplashDialog.findViewById(R.id.layout);
        // Colour strings are read as #RRGGBB, so #FF0000 is red and #00FF00 is green.
        assertEquals(Color.GREEN, ((ColorDrawable) root.getBackground()).getColor());

        JSBridge.showTextInfo(false);
        idle();
        // showTextInfo(false) makes the tips INVISIBLE, so they keep their space in the layout.
        assertEquals(View.INVISIBLE, tips.getVisibility());
        JSBridge.hideSplash();
        idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }
}
