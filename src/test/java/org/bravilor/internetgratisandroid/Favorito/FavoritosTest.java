/*
 * Tests the favourites screen and the DatabaseHandler behind it. Rows are written straight into
 * the local database, then MainActivity is opened on the favourites drawer entry. The list, its
 * search box, its empty-state text and its pull-to-refresh are then checked. The last test uses
 * DatabaseHandler alone, with no activity.
 */
package org.bravilor.internetgratisandroid.Favorito;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.bravilor.internetgratisandroid.PruebaBase;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.ui.detail.ActivityDetalleTuto;
import org.bravilor.internetgratisandroid.ui.home.MainActivity;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavoritosTest extends PruebaBase {

    @Test
    public void listaLosFavoritosBuscaYAbreElDetalle() {
        // Rows are added before inicio, so they are already in the application's database when the
        // favourites screen first loads its list.
        DatabaseHandler db = new DatabaseHandler(contexto());
        db.AgregarFavorito(new Pojo(101, 1, "Internet gratis con Claro", "claro.png", "<p>APN</p>", "2019-03-05 10:15:00", 3));
        db.AgregarFavorito(new Pojo(201, 2, "Internet gratis con Telcel", "telcel.png", "<p>Telcel</p>", "2019-04-01 10:00:00", 0));
        MainActivity main = inicio(R.id.nav_favoritos);
        RecyclerView lista = main.findViewById(R.id.recicladorfav);
        // The list fills after looper work, so the test waits until both rows are laid out instead
        // of counting at once.
        esperar(() -> lista.getChildCount() == 2);
        // With rows present, the empty-state text stays INVISIBLE; sinFavoritosMuestraElAviso
        // checks the opposite case.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.txtEstadoFav).getVisibility());
        assertTrue(textos(lista).contains("Internet gratis con Telcel"));

        // The search box is the action view of the search item in the toolbar menu. setQuery with
        // submit false filters the list as typing would, without a submit.
        SearchView buscar = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        buscar.setQuery("telcel", false);
        // The query is lower case, and the test expects exactly one of the two rows to remain
        // after filtering.
        esperar(() -> lista.getChildCount() == 1);
        // Clicking the single remaining row must start ActivityDetalleTuto with the id and HTML
        // description of post 201, not those of the first row added.
        lista.getChildAt(0).performClick();
        Intent detalle = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetalleTuto.class.getName(), detalle.getComponent().getClassName());
        assertEquals(201, detalle.getIntExtra("idtuto", 0));
        assertEquals("<p>Telcel</p>", detalle.getStringExtra("descrip"));
    }

    @Test
    public void sinFavoritosMuestraElAviso() {
        MainActivity main = inicio(R.id.nav_favoritos);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtEstadoFav).getVisibility());

        // Pulling to refresh without a connection stops the spinner.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_layout);
        // Refreshing is switched on first, so the assertion below proves that the listener itself
        // turned it off.
        swipe.setRefreshing(true);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and its onRefresh is called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void eliminarQuitaTodasLasFilasDelPost() {
        DatabaseHandler db = new DatabaseHandler(contexto());
        // The same post is added twice and both rows are stored, as the size-2 check shows, so
        // AgregarFavorito keeps duplicates.
        db.AgregarFavorito(new Pojo(101, 1, "A", "a.png", "", "", 0));
        db.AgregarFavorito(new Pojo(101, 1, "A", "a.png", "", "", 0));
        db.AgregarFavorito(new Pojo(102, 1, "B", "b.png", "", "", 0));
        assertEquals(2, db.obtenerFavXIDTuto(101).size());
        // EliminarFav gets a Pojo built from the id alone and must remove every row with that id,
        // while leaving the row of post 102 in place.
        db.EliminarFav(new Pojo(101));
        assertEquals(0, db.obtenerFavXIDTuto(101).size());
        assertEquals("B", db.listarFavoritos().get(0).getNombretuto());
        assertEquals(1, db.listarFavoritos().size());
    }
}
