/*
 * Tests the per-country post list, reached the way a user reaches it: abrirPais builds
 * MainActivity, taps a country's image in the home grid, takes the Intent that the tap started
 * from Robolectric's shadow and builds ActivityListaTutoxPais from it. The tests then read the
 * activity's reciclador, mAdView and refreshLayout fields directly, and compare row layouts as
 * strings produced by filas.
 */
package org.bravilor.internetgratisandroid.ui.posts;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.bravilor.internetgratisandroid.PruebaBase;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.ui.detail.ActivityDetalleTuto;
import org.bravilor.internetgratisandroid.ui.home.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostsTest extends PruebaBase {

    /** Opens a country's posts by tapping its image in the home grid, and waits for the rows. */
    private ActivityListaTutoxPais abrirPais(int posicion, int filas) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.reciclador);
        // getChildAt(posicion) can reach the tapped image only once three cells have been laid
        // out.
        esperar(() -> grid.getChildCount() == 3);
        grid.getChildAt(posicion).findViewById(R.id.imageView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityListaTutoxPais lista = Robolectric.buildActivity(ActivityListaTutoxPais.class, intent).setup().get();
        // With filas 0 no row count is awaited; this is the case of the country without posts,
        // whose test waits for a toast instead.
        if (filas > 0) {
            esperar(() -> lista.reciclador.getAdapter() != null && lista.reciclador.getAdapter().getItemCount() == filas);
        }
        return lista;
    }

    /** Row types of the list: "ad" or the post's name. */
    private static List<String> filas(ActivityListaTutoxPais lista) {
        RecyclerView.Adapter<?> adapter = lista.reciclador.getAdapter();
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every view type other than 1 is recorded as "post", so the strings compared below
            // are runs of "ad" and "post".
            filas.add(adapter.getItemViewType(i) == 1 ? "ad" : "post");
        }
        return filas;
    }

    @Test
    public void listaLosPostsConAnunciosBuscaYAbreElDetalle() {
        ActivityListaTutoxPais lista = abrirPais(0, 9);
        // 7 posts of Peru with native ads at 0 and 5; 10 is past the end.
        assertEquals("[ad, post, post, post, post, ad, post, post, post]", filas(lista).toString());
        assertEquals(View.GONE, lista.mAdView.getVisibility());

        Toolbar toolbar = lista.findViewById(R.id.toolbar);
        SearchView buscar = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // With submit false the query only changes the text, so the filtering comes from the
        // query-text listener: "VPN" leaves one row, and clearing the query restores all nine
        // rows, ads included.
        buscar.setQuery("VPN", false);
        assertEquals(1, lista.reciclador.getAdapter().getItemCount());
        buscar.setQuery("", false);
        assertEquals(9, lista.reciclador.getAdapter().getItemCount());

        // Position 1 is the first post, right after the ad at 0.
        lista.reciclador.getLayoutManager().findViewByPosition(1).performClick();
        Intent detalle = shadowOf(lista).getNextStartedActivity();
        assertEquals(ActivityDetalleTuto.class.getName(), detalle.getComponent().getClassName());
        assertEquals(101, detalle.getIntExtra("idtuto", 0));
        assertEquals("Internet gratis con Claro", detalle.getStringExtra("titulotuto"));
        assertEquals(1, detalle.getIntExtra("idpais", 0));
        assertEquals(101, Constant.INT_STATIC_IDTUTO);
    }

    @Test
    public void refrescarNoApilaAnuncios() {
        ActivityListaTutoxPais lista = abrirPais(0, 9);
        assertTrue(shadowOf(lista).clickMenuItem(R.id.autorenew));
        // The wait needs the refresh indicator stopped and the count back at nine; the same
        // pattern afterwards shows that no ads were inserted a second time.
        esperar(() -> !lista.refreshLayout.isRefreshing() && lista.reciclador.getAdapter().getItemCount() == 9);
        assertEquals("[ad, post, post, post, post, ad, post, post, post]", filas(lista).toString());
    }

    @Test
    public void conPocasFilasMuestraElBannerYSinSuscripcionOcultaAnuncios() {
        // Position 1 of the grid gives three rows, and with so few rows the banner is expected
        // VISIBLE rather than GONE.
        ActivityListaTutoxPais lista = abrirPais(1, 3);
        assertEquals("[ad, post, post]", filas(lista).toString());
        assertEquals(View.VISIBLE, lista.mAdView.getVisibility());

        // hiddeads is static and is set before the next opening, so the first country's seven
        // posts come with no ad row.
        Constant.hiddeads = true;
        ActivityListaTutoxPais sinAnuncios = abrirPais(0, 7);
        assertEquals("[post, post, post, post, post, post, post]", filas(sinAnuncios).toString());
    }

    @Test
    public void unPaisSinPostsAvisaDelError() {
        abrirPais(2, 0);
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(contexto().getString(R.string.conne_msg4)));
    }
}
