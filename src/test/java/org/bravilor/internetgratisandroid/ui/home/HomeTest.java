/*
 * Tests MainActivity's country grid and its update warning. Both tests open the activity through
 * abrirConVersionGuardada, which first stores an apkversion in the Constant.FCM_PREF preferences
 * and then hands esperar the condition that the grid holds three countries. The warning test uses
 * Robolectric's ShadowDialog record of shown dialogs to tell whether a warning-type
 * SweetAlertDialog appeared.
 */
package org.bravilor.internetgratisandroid.ui.home;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.bravilor.internetgratisandroid.PruebaBase;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.ui.fragment.country.FragmentCountry;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends PruebaBase {

    private MainActivity abrirConVersionGuardada(int apkversion) {
        // The value is written before buildActivity, so whatever MainActivity reads during setup()
        // already finds it.
        contexto().getSharedPreferences(Constant.FCM_PREF, Context.MODE_PRIVATE).edit()
                .putInt("apkversion", apkversion).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.reciclador);
        // Both counts are checked, since the adapter can hold three items before the RecyclerView
        // has laid out views for them.
        esperar(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
        return main;
    }

    @Test
    public void muestraLosPaisesDelServidor() {
        MainActivity main = abrirConVersionGuardada(0);
        assertTrue(textos(main.findViewById(R.id.reciclador)).containsAll(java.util.Arrays.asList("Perú", "México", "Chile")));

        // The answer of a request still in flight reaches the grid after the user has left it.
        FragmentCountry grid = (FragmentCountry) main.getSupportFragmentManager().findFragmentById(R.id.contenedor);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_favoritos, 0);
        // Runs the queued main-looper work so the switch to favourites is done before onError
        // reaches the grid; the test passes as long as that call does not throw.
        ShadowLooper.idleMainLooper();
        grid.onError("content type is html");
    }

    @Test
    public void avisaDeActualizarSoloSiUnPushGuardoUnaVersionMayor() {
        abrirConVersionGuardada(0);
        // Scans every dialog shown so far, not just the latest one, so any warning-type dialog
        // fails the check.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SweetAlertDialog
                && ((SweetAlertDialog) d).getAlerType() == SweetAlertDialog.WARNING_TYPE));

        abrirConVersionGuardada(2);
        SweetAlertDialog aviso = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.WARNING_TYPE, aviso.getAlerType());
        assertTrue(aviso.isShowing());
        assertEquals(contexto().getString(R.string.alerta_apk_version), aviso.getContentText());
    }
}
