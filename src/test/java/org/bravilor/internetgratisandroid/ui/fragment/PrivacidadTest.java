/*
 * Checks that opening the privacy entry through inicio leaves the screen's WebView with the
 * privacy-policy page as the last URL that Robolectric's WebView shadow recorded as loaded.
 */
package org.bravilor.internetgratisandroid.ui.fragment;

import android.webkit.WebView;

import org.bravilor.internetgratisandroid.PruebaBase;
import org.bravilor.internetgratisandroid.R;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PrivacidadTest extends PruebaBase {

    @Test
    public void cargaLaPoliticaDePrivacidad() {
        WebView web = inicio(R.id.nav_privacidad).findViewById(R.id.webView);
        assertEquals("http://privacy.example/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
    }
}
