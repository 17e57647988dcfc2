/*
 * Tests ActivityDetalleTuto opened with the extras a post list sends. It covers what the screen
 * shows, the favourite toggle and the share action, posting a comment with and without a session,
 * and how AdaptadorListaComents turns user points into stars. The tests read the activity's fields
 * such as webdesc, reciclador, lay_fav and text_dfavimg directly. Comment rows for post 101 come
 * from StubServer, and a posted comment is checked by querying the server afterwards.
 */
package org.bravilor.internetgratisandroid.ui.detail;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.bravilor.internetgratisandroid.PruebaBase;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.JsonUtils;
import org.bravilor.internetgratisandroid.config.Constant;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends PruebaBase {

    /** The extras that the post list sends for a post (FragmentFavoritos sends the same but ncoment). */
    private static ActivityDetalleTuto abrir(int idtuto, String titulo) {
        // Every extra except idtuto and titulotuto is fixed, so any post opened here shows the
        // same image, HTML body and date, and a comment count of 3.
        Intent intent = new Intent(contexto(), ActivityDetalleTuto.class)
                .putExtra("idtuto", idtuto).putExtra("idpais", 1).putExtra("titulotuto", titulo)
                .putExtra("imgtuto", "claro.png").putExtra("descrip", "<p>Configura el <b>APN</b>.</p>")
                .putExtra("fecha", "2019-03-05 10:15:00").putExtra("ncoment", 3);
        return Robolectric.buildActivity(ActivityDetalleTuto.class, intent).setup().get();
    }

    private static int icono(ActivityDetalleTuto detalle) {
        // The icon is identified by the drawable resource it was built from, which Robolectric
        // records on the drawable's shadow.
        return shadowOf(detalle.text_dfavimg.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void muestraElPostSusComentariosYGuardaElFavorito() {
        ActivityDetalleTuto detalle = abrir(101, "Internet gratis con Claro");
        assertEquals("Internet gratis con Claro", detalle.getSupportActionBar().getTitle());
        // The HTML description reaches the WebView through loadDataWithBaseURL unchanged.
        assertEquals("<p>Configura el <b>APN</b>.</p>", shadowOf(detalle.webdesc).getLastLoadDataWithBaseURL().data);
        RecyclerView comentarios = detalle.reciclador;
        // Post 101's three comments arrive from the server, so the test waits for them. The row
        // texts include the comment text, user names and rank labels.
        esperar(() -> comentarios.getChildCount() == 3);
        assertTrue(textos(comentarios).containsAll(java.util.Arrays.asList("Funciona", "maria", "Admin", "Moderador")));

        assertEquals(R.drawable.ic_fav_off, icono(detalle));
        // lay_fav toggles. The first click stores the post in DatabaseHandler and turns the icon
        // on, and the second click switches the icon back off.
        detalle.lay_fav.performClick();
        assertEquals(R.drawable.ic_fav_on, icono(detalle));
        assertEquals("Internet gratis con Claro", new org.bravilor.internetgratisandroid.Favorito.DatabaseHandler(detalle)
                .obtenerFavXIDTuto(101).get(0).getNombretuto());
        detalle.lay_fav.performClick();
        assertEquals(R.drawable.ic_fav_off, icono(detalle));

        detalle.lay_share.performClick();
        // The share click starts a chooser, whose EXTRA_INTENT is the ACTION_SEND intent carrying
        // the post title as its text.
        Intent compartir = shadowOf(detalle).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertEquals("Internet gratis con Claro", compartir.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void comentaElPostMostradoConSesion() {
        // Writes the session for user 3 straight into the preferences, so no login screen is
        // involved.
        sesion(3, "maria", "maria123", "maria@example.com", "U");
        // As if the post list had opened another post before: the comment goes to the one shown.
        Constant.INT_STATIC_IDTUTO = 101;
        ActivityDetalleTuto detalle = abrir(104, "Internet gratis con Bitel");
        // Post 104 has no comments on the server, so the screen reports that. Waiting on this
        // toast also ensures the load has finished before the dialog opens.
        esperar(() -> ShadowToast.showedToast("no hay comentarios"));
        detalle.lay_review.performClick();
        DialogFragment dialogo = dialogo(detalle, "ComentarDialog");
        // The dialog's views live in its own window's decor view, not in the activity layout.
        View vista = dialogo.getDialog().getWindow().getDecorView();
        escribir(vista, R.id.txtComenTitulo, "Pregunta");
        escribir(vista, R.id.txtComenDesc, "¿Sirve en Arequipa?");
        ((Button) vista.findViewById(R.id.btnComenEnviar)).performClick();
        esperar(() -> ShadowToast.showedToast("Comentario enviado, pendiente de aprobación"));

        // The comment is checked on the server side. User 3's comment list must hold the new title
        // and text and name post 104's title, so the comment went to the post shown on screen.
        String mios = JsonUtils.getJSONString(Constant.BASE_URL + "api/comentariosUsuario?iduser=3");
        assertTrue(mios.contains("\"titulocoment\":\"Pregunta\",\"descripcoment\":\"¿Sirve en Arequipa?\",\"fechacoment\""));
        assertTrue(mios.contains("\"nombre\":\"Internet gratis con Bitel\""));
    }

    @Test
    public void sinSesionNoSePuedeComentar() {
        ActivityDetalleTuto detalle = abrir(101, "Internet gratis con Claro");
        detalle.lay_review.performClick();
        // This first lookup only idles the looper so that the toast is shown; the second lookup
        // must then find no dialog.
        dialogo(detalle, "ComentarDialog");
        assertTrue(ShadowToast.showedToast("Necesitas estar Logeado para Comentar"));
        assertNull(dialogo(detalle, "ComentarDialog"));
    }

    @Test
    public void lasEstrellasDeUnUsuarioSalenDeSusPuntos() {
        ActivityDetalleTuto detalle = abrir(101, "Internet gratis con Claro");
        esperar(() -> detalle.reciclador.getChildCount() == 3);
        // maria (60 points): integer division gives 0 stars below 100 points, and no rank label.
        View maria = detalle.reciclador.getChildAt(0);
        assertEquals(0f, ((android.widget.RatingBar) maria.findViewById(R.id.rbComentRank)).getRating(), 0.001);
        assertEquals(View.GONE, maria.findViewById(R.id.txtUserTipo).getVisibility());
        // The second row's user gets the full 5 stars.
        assertEquals(5f, ((android.widget.RatingBar) detalle.reciclador.getChildAt(1).findViewById(R.id.rbComentRank)).getRating(), 0.001);

        org.bravilor.internetgratisandroid.Adaptadores.AdaptadorListaComents adaptador =
                (org.bravilor.internetgratisandroid.Adaptadores.AdaptadorListaComents) detalle.reciclador.getAdapter();
        // Worked points: 99 gives 0 stars and 100 gives 5, the cutoff the rows above depend on.
        // 250 still gives 5, so the result is capped.
        assertEquals(0.25f, adaptador.ratingTotal(8), 0.0001);
        assertEquals(0f, adaptador.ratingTotal(99), 0.0001);
        assertEquals(5f, adaptador.ratingTotal(100), 0.0001);
        assertEquals(5f, adaptador.ratingTotal(250), 0.0001);

        // maria's row, recycled for the admin's comment, shows the admin label.
        adaptador.bindViewHolder((org.bravilor.internetgratisandroid.Adaptadores.AdaptadorListaComents.ViewHolder) detalle.reciclador.getChildViewHolder(maria), 1);
        assertEquals(View.VISIBLE, maria.findViewById(R.id.txtUserTipo).getVisibility());
    }
}
