/*
 * Runs SplashActivity from start to finish against StubServer. It covers the version label, the
 * topic subscription toast, the unpaid billing answer that keeps ads on, and the delayed move to
 * MainActivity.
 */
package org.bravilor.internetgratisandroid;

import android.content.Intent;
import android.widget.TextView;

import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.ui.home.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends PruebaBase {

    @Test
    public void muestraVersionSeSuscribeYVaAlInicioTrasDiezSegundos() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("1.0", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
        // The subscription toast only appears after looper work has run, so the test waits for it.
        esperar(() -> ShadowToast.showedToast("Suscrito al canal news"));
        // Billing answers unpaid, so the interstitial is shown and closes into home.
        assertFalse(Constant.hiddeads);
        // No activity has started yet, so the move to home is still pending at this point.
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);

        long inicio = System.currentTimeMillis();
        // getNextStartedActivity removes the intent it returns, so the first non-null result must
        // be kept. The one-element array lets the lambda store it despite capturing only
        // effectively final locals.
        Intent[] siguiente = new Intent[1];
        esperar(15, () -> (siguiente[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Waiting up to 15 s and requiring more than 8000 ms to pass pins the start of
        // MainActivity to a delay between those bounds.
        assertTrue(System.currentTimeMillis() - inicio > 8000);
        assertEquals(MainActivity.class.getName(), siguiente[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
