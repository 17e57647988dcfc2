/*
 * Tests the account section of MainActivity, for a session written straight into the preferences.
 * It covers the profile, rank and comments tabs in a ViewPager, the profile's password, data and
 * photo dialogs, and the return to home when no one is logged in. Changes are confirmed against
 * StubServer, either by logging in again through loginAcepta or by fetching the stored data.
 * pestana finds a tab's fragment among the child fragments of the top-level ones and waits until
 * it has a view; every tab check goes through it.
 */
package org.bravilor.internetgratisandroid.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.bravilor.internetgratisandroid.Fragments.FragmentRango;
import org.bravilor.internetgratisandroid.PruebaBase;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.JsonUtils;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.ui.fragment.comments.FragmentComments;
import org.bravilor.internetgratisandroid.ui.fragment.profile.FragmentPerfil;
import org.bravilor.internetgratisandroid.ui.home.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account section: its tabs (profile, rank, comments) and the profile's dialogs. */
public class CuentaTest extends PruebaBase {

    /**
     * This is the same preferences file that PruebaBase.sesion writes. It is read back to see what
     * the app stored or cleared.
     */
    private static SharedPreferences sesion() {
        return contexto().getSharedPreferences(Constant.SESSION_PREF, Context.MODE_PRIVATE);
    }

    private static MainActivity cuenta(int iduser, String usuario, String tipo) {
        // Every account user gets the same password and an e-mail made of the name plus
        // @example.com, and the loginAcepta checks below are built on these values.
        sesion(iduser, usuario, "maria123", usuario + "@example.com", tipo);
        return inicio(R.id.nav_cuenta);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T pestana(MainActivity main, Class<T> tipo) {
        // Tabs are child fragments of a top-level fragment, so both levels of fragment manager are
        // searched. A tab without a view yet does not count, and the last match found wins.
        Fragment[] hallado = new Fragment[1];
        esperar(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (tipo.isInstance(p) && p.getView() != null) hallado[0] = p;
                }
            }
            return hallado[0] != null;
        });
        return (T) hallado[0];
    }

    private static boolean loginAcepta(String usuario, String clave, String correo) {
        // Logs in through USUARIO_CONTROLLER with the loginApp action. It accepts only when the
        // reply text holds the given e-mail as its correo field, so it checks the password and the
        // stored e-mail together.
        return JsonUtils.enviarJsonData(Constant.USUARIO_CONTROLLER, new FormBody.Builder().add("Action", "loginApp")
                .add("user", usuario).add("pass", clave).build()).toString().contains("\"correo\":\"" + correo + "\"");
    }

    @Test
    public void sinSesionVuelveAlInicio() {
        // With no session, choosing the account entry shows a toast, starts MainActivity again and
        // finishes the current activity.
        MainActivity main = inicio(R.id.nav_cuenta);
        assertTrue(ShadowToast.showedToast("Inicia Sesion"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void conSesionMuestraPerfilRangoYComentarios() {
        MainActivity main = cuenta(3, "maria", "U");
        ViewPager pager = main.findViewById(R.id.pagerCuenta);
        // The pager must have three pages with the third titled Comentarios, and the tab strip
        // must show all three titles.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Comentarios", pager.getAdapter().getPageTitle(2));
        assertTrue(textos(main.findViewById(R.id.viewpagertab)).containsAll(Arrays.asList("Perfil", "Rango", "Comentarios")));
        assertTrue(textos(pestana(main, FragmentPerfil.class).getView()).containsAll(Arrays.asList("maria", "maria@example.com")));
    }

    @Test
    public void lasPestanasVuelvenAlRegresarYAlRotar() {
        sesion(3, "maria", "maria123", "maria@example.com", "U");
        // The controller is kept so that the same activity can be recreated later, as on a
        // rotation.
        ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView menu = controlador.get().findViewById(R.id.nav_view);
        // Going to account, then favourites, then account again checks that the profile tab comes
        // back after the section has been left.
        menu.getMenu().performIdentifierAction(R.id.nav_cuenta, 0);
        menu.getMenu().performIdentifierAction(R.id.nav_favoritos, 0);
        menu.getMenu().performIdentifierAction(R.id.nav_cuenta, 0);
        assertTrue(textos(pestana(controlador.get(), FragmentPerfil.class).getView()).contains("maria@example.com"));

        // recreate destroys and rebuilds the activity with its saved state. The pager must still
        // have three pages, and the profile tab must still show the user's data.
        MainActivity rotada = controlador.recreate().get();
        assertEquals(3, ((ViewPager) rotada.findViewById(R.id.pagerCuenta)).getAdapter().getCount());
        assertTrue(textos(pestana(rotada, FragmentPerfil.class).getView()).contains("maria@example.com"));
    }

    @Test
    public void subeLaFotoElegidaYGuardaSuNombre() throws Exception {
        // The read-storage permission is granted before the activity starts, so the gallery step
        // can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = cuenta(3, "maria", "U");
        View perfil = pestana(main, FragmentPerfil.class).getView();
        // A picker that gives no file path for the picture.
        android.net.Uri sinRuta = imagenDeGaleria();
        // With ruta set to null after registering, the provider returns a null DATA path, which
        // the app answers with the Seleccionar solo Imagenes toast.
        Galeria.ruta = null;
        perfil.findViewById(R.id.fabImagen).performClick();
        // receiveResult delivers the result to the request that the profile started, as a picker
        // returning this URI would.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(sinRuta));
        assertTrue(ShadowToast.showedToast("Seleccionar solo Imagenes"));

        perfil.findViewById(R.id.fabImagen).performClick();
        ShadowActivity.IntentForResult galeria = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, galeria.intent.getAction());
        // Second pick: this time the provider gives a real file path, so the upload goes through.
        shadowOf(main).receiveResult(galeria.intent, Activity.RESULT_OK, new Intent().setData(imagenDeGaleria()));
        esperar(() -> ShadowToast.showedToast("Imagen actualizada"));
        String foto = sesion().getString("foto", "");
        // After the upload, the stored photo name is a new .png name instead of the default
        // name+.png written by sesion.
        assertTrue(foto.endsWith(".png") && !foto.equals("maria.png"));
        // Fetching the new name under IMG_USUARIO's users path must return exactly the bytes
        // written to the cache file, so the upload is checked byte for byte.
        byte[] servida = new OkHttpClient().newCall(new Request.Builder().url(Constant.IMG_USUARIO + "users/" + foto).build())
                .execute().body().bytes();
        assertArrayEquals(java.nio.file.Files.readAllBytes(new java.io.File(Galeria.ruta).toPath()), servida);
    }

    private static View dialogoDelPerfil(MainActivity main, int tarjeta, String tag) {
        // Clicks a profile card and idles so that its dialog shows. It then finds the dialog by
        // tag in the profile fragment's manager and returns its decor view for typing.
        FragmentPerfil perfil = pestana(main, FragmentPerfil.class);
        perfil.getView().findViewById(tarjeta).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialogo = (DialogFragment) perfil.getFragmentManager().findFragmentByTag(tag);
        return dialogo.getDialog().getWindow().getDecorView();
    }

    private static void cambiarClave(View v, String anterior, String nueva, String repetida) {
        escribir(v, R.id.txtPassAnterior, anterior);
        escribir(v, R.id.txtNuevaPass, nueva);
        escribir(v, R.id.txtNuevaPass2, repetida);
        v.findViewById(R.id.btnCambiarPass).performClick();
    }

    @Test
    public void cambiaLaClaveCierraLaSesionYReiniciaElInicio() {
        MainActivity main = cuenta(3, "maria", "U");
        View v = dialogoDelPerfil(main, R.id.cardCambiarPass, "CambiarPassDialog");
        // A successful change clears the session, putting userid back to 0, and restarts
        // MainActivity. The server then accepts the new password.
        cambiarClave(v, "maria123", "nueva456", "nueva456");
        esperar(() -> ShadowToast.showedToast("Contraseña cambiada, vuelve a iniciar sesión"));
        assertEquals(0, sesion().getInt("userid", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loginAcepta("maria", "nueva456", "maria@example.com"));
    }

    @Test
    public void laClaveNoCambiaSiNoCoincideOLaAnteriorEsErrada() {
        MainActivity main = cuenta(3, "maria", "U");
        View v = dialogoDelPerfil(main, R.id.cardCambiarPass, "CambiarPassDialog");
        cambiarClave(v, "maria123", "nueva456", "nueva789");
        // A mismatched repeat is caught on the client: the second new-password field gets an error
        // set.
        assertNotNull(((EditText) v.findViewById(R.id.txtNuevaPass2)).getError());

        // A wrong old password is refused with a toast. The session stays in place and the old
        // password still logs in.
        cambiarClave(v, "equivocada", "nueva456", "nueva456");
        esperar(() -> ShadowToast.showedToast("La contraseña anterior no es correcta"));
        assertEquals(3, sesion().getInt("userid", 0));
        assertTrue(loginAcepta("maria", "maria123", "maria@example.com"));
    }

    @Test
    public void actualizaElCorreo() {
        MainActivity main = cuenta(3, "maria", "U");
        View v = dialogoDelPerfil(main, R.id.cardCambiarDatos, "ActualizarMisDatosDialog");
        // The dialog opens with the current user name filled in. Only the e-mail is changed, and a
        // fresh login reply must then carry it.
        assertEquals("maria", ((TextView) v.findViewById(R.id.txtUsername)).getText().toString());
        escribir(v, R.id.txtEmail, "maria.nueva@example.com");
        v.findViewById(R.id.btnCambiarDatos).performClick();
        esperar(() -> ShadowToast.showedToast("Datos actualizados"));
        assertTrue(loginAcepta("maria", "maria123", "maria.nueva@example.com"));
    }

    private static View rango(int iduser, String usuario, String tipo) {
        View v = pestana(cuenta(iduser, usuario, tipo), FragmentRango.class).getView();
        // The percentage text ending in % marks that the statistics reply has been applied to the
        // view.
        esperar(() -> ((TextView) v.findViewById(R.id.progressDisplay)).getText().toString().endsWith("%"));
        return v;
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void elRangoSaleDeLasEstadisticasDelServidor() {
        View usuario = rango(3, "maria", "U");
        // User 3's statistics give 2 approved and 1 deleted comment, the rank label usuario, 3
        // stars and 60%.
        assertEquals("2", texto(usuario, R.id.txtNumAprobados));
        assertEquals("1", texto(usuario, R.id.txtNumEliminados));
        assertEquals("usuario", texto(usuario, R.id.txtRangRango));
        assertEquals(3.0f, ((RatingBar) usuario.findViewById(R.id.ratingBar)).getRating(), 0.001);
        assertEquals("60%", texto(usuario, R.id.progressDisplay));
        // The bar's scale runs from 0 to 100, the same range as the percentage shown.
        assertEquals(100, ((ProgressBar) usuario.findViewById(R.id.pbPuntos)).getMax());

        View admin = rango(1, "wilder", "A");
        // A type A user shows Admin with full stars and 100%, and a type M user shows Moderador.
        assertEquals("Admin", texto(admin, R.id.txtRangRango));
        assertEquals(5.0f, ((RatingBar) admin.findViewById(R.id.ratingBar)).getRating(), 0.001);
        assertEquals("100%", texto(admin, R.id.progressDisplay));
        assertEquals("Moderador", texto(rango(2, "moderador", "M"), R.id.txtRangRango));
    }

    @Test
    public void unUsuarioDesconocidoVeElMensajeDelServidor() {
        // User 99 is unknown to the server, so the server's error message is shown to the user as
        // a toast.
        cuenta(99, "nadie", "U");
        esperar(() -> ShadowToast.showedToast("Usuario no encontrado"));
    }

    @Test
    public void puntosAEstrellasYPorcentaje() {
        FragmentRango f = new FragmentRango();
        // Worked points: 4, 8, 60 and 250 points give 0.2, 0.25, 3.0 and 5.0 stars, and 250 shows
        // the cap at 5.
        assertEquals(0.2f, f.ratingTotal(4), 0.0001);
        assertEquals(0.25f, f.ratingTotal(8), 0.0001);
        assertEquals(3.0f, f.ratingTotal(60), 0.0001);
        assertEquals(5.0f, f.ratingTotal(250), 0.0001);
        // progresBarPorcent multiplies stars by 20 at every value checked: 0.25 gives 5, 3.0 gives
        // 60 and 5.0 gives 100.
        assertEquals(5, f.progresBarPorcent(0.25f));
        assertEquals(60, f.progresBarPorcent(3.0f));
        assertEquals(100, f.progresBarPorcent(5.0f));
    }

    @Test
    public void misComentariosConSuEstadoYRefresco() {
        MainActivity main = cuenta(3, "maria", "U");
        ((ViewPager) main.findViewById(R.id.pagerCuenta)).setCurrentItem(2);
        // The comments page is looked up only after the pager is moved to page 2, so that its
        // fragment exists by then.
        View v = pestana(main, FragmentComments.class).getView();
        RecyclerView lista = v.findViewById(R.id.reciclamiscomen);
        // Waits until the adapter is set and holds user 3's four comments.
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 4);
        // Each comment's status comes from one of two labels, read through estados.
        assertEquals(Arrays.asList("Aprobado", "Pendiente..", "Eliminado", "Aprobado"), estados(lista));

        // Posts a new comment for user 3 straight to the server. The refresh listener is then
        // fired by reflection, so the tab reloads and must show five rows.
        JsonUtils.enviarJsonData(Constant.USUARIO_CONTROLLER, new FormBody.Builder().add("Action", "comentarTuto")
                .add("ciduser", "3").add("cidtuto", "105").add("ctitulo", "Nuevo").add("cdesc", "Otro").build());
        SwipeRefreshLayout swipe = v.findViewById(R.id.swipe_layout_fcomen);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        esperar(() -> lista.getAdapter().getItemCount() == 5);
        assertEquals("Pendiente..", estados(lista).get(4));
        // The new fifth row, bound off-screen through fila, shows the post title, its country and
        // the comment's title.
        assertTrue(textos(fila(lista, 4)).containsAll(Arrays.asList("VPN para Claro", "Perú", "Nuevo")));

        // The answer of a request still in flight reaches the page after the user has left.
        FragmentComments pagina = pestana(main, FragmentComments.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_favoritos, 0);
        ShadowLooper.idleMainLooper();
        pagina.onError("ocurrio un error al cargar comentarios");
    }

    /** Row i as the adapter binds it, whether or not it fits on the screen. */
    @SuppressWarnings("unchecked")
    private static View fila(RecyclerView lista, int i) {
        // A fresh holder is created and bound, so the result does not depend on which rows the
        // RecyclerView has laid out. The holder is never attached to the list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = lista.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(lista, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static java.util.List<String> estados(RecyclerView lista) {
        java.util.List<String> estados = new java.util.ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            View fila = fila(lista, i);
            TextView estado = fila.findViewById(R.id.txtMiComentEstad);
            // A visible status label gives the status; otherwise the text of the deletion label is
            // used, which is how Eliminado is read.
            estados.add(estado.getVisibility() == View.VISIBLE ? estado.getText().toString()
                    : ((TextView) fila.findViewById(R.id.txtMicomentElimin)).getText().toString());
        }
        return estados;
    }
}
