/*
 * Robolectric tests that open MainActivity on a drawer item, fill the log-in, register or password
 * dialog and click its button. Each waits for the server's answer as it shows up in
 * SharedPreferences, in a toast or in the next dialog. The tests expect an existing account maria
 * with id 3, and expect a new registration to get id 4. The helpers inicio, dialogo, escribir,
 * esperar, contexto and imagenDeGaleria are inherited from PruebaBase.
 */
package org.bravilor.internetgratisandroid.Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.bravilor.internetgratisandroid.PruebaBase;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.ui.home.MainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register and recover the password, from the home drawer. */
public class CuentaDialogsTest extends PruebaBase {

    /**
     * The session store, where a log-in writes userid, correo, tipouser and foto.
     */
    private static SharedPreferences sesion() {
        return contexto().getSharedPreferences(Constant.SESSION_PREF, Context.MODE_PRIVATE);
    }

    private static View vista(DialogFragment dialogo) {
        // A dialog's views live in its own window, not in the activity's view tree, so they are
        // looked up from its decor view.
        return dialogo.getDialog().getWindow().getDecorView();
    }

    /**
     * Returns the dialog's view so the caller can tick a box or click the button itself.
     */
    private static View login(MainActivity main, String usuario, String clave) {
        View v = vista(dialogo(main, "LoginDialog"));
        escribir(v, R.id.editUsuario, usuario);
        escribir(v, R.id.editPassword, clave);
        return v;
    }

    private static void registrar(View v, String usuario, String clave, String correo) {
        escribir(v, R.id.editRegUser, usuario);
        escribir(v, R.id.editRegPassword, clave);
        escribir(v, R.id.editRegCorreo, correo);
        v.findViewById(R.id.btnRegistrarse).performClick();
    }

    @Test
    public void iniciaSesionRecuerdaYReiniciaElInicio() {
        MainActivity main = inicio(R.id.nav_login);
        View v = login(main, "maria", "maria123");
        ((CheckBox) v.findViewById(R.id.recordar_check)).setChecked(true);
        v.findViewById(R.id.buttonLogin).performClick();
        // The log-in answer arrives asynchronously, so the test waits until the session holds
        // maria's id.
        esperar(() -> sesion().getInt("userid", 0) == 3);
        assertEquals("maria@example.com", sesion().getString("correo", ""));
        assertEquals("U", sesion().getString("tipouser", ""));
        SharedPreferences recordado = contexto().getSharedPreferences("login", Context.MODE_PRIVATE);
        assertEquals("maria", recordado.getString("usuario", ""));
        // With remember checked, the user name is kept but the password is stored empty.
        assertEquals("", recordado.getString("pass", ""));
        Intent reinicio = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reinicio.getComponent().getClassName());
        // The log-in restarts the home screen with CLEAR_TASK, so the whole stack is rebuilt under
        // the new session.
        assertTrue((reinicio.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void unaClaveErradaMuestraElMensajeDelServidor() {
        MainActivity main = inicio(R.id.nav_login);
        login(main, "maria", "otra-clave").findViewById(R.id.buttonLogin).performClick();
        // The server's own message reaches the user unchanged.
        esperar(() -> ShadowToast.showedToast("Usuario o contraseña incorrectos"));
        // A failed log-in leaves userid at its default 0.
        assertEquals(0, sesion().getInt("userid", 0));
    }

    @Test
    public void losCamposSeRevisanEnOrdenSinEnviarNada() {
        MainActivity main = inicio(R.id.nav_login);
        View v = login(main, "ma", "x");
        v.findViewById(R.id.buttonLogin).performClick();
        // Only the user field carries an error after the click, so checking stops at the first
        // field that fails.
        assertNotNull(((EditText) v.findViewById(R.id.editUsuario)).getError());
        assertNull(((EditText) v.findViewById(R.id.editPassword)).getError());

        MainActivity registro = inicio(R.id.nav_registro);
        View r = vista(dialogo(registro, "RegistroDialog"));
        registrar(r, "pedro", "pedro123", "pedro-arroba-example.com");
        // A text without "@" fails the email pattern, and the correo field shows this exact
        // message.
        assertEquals("Ingresar un Correo valido", ((EditText) r.findViewById(R.id.editRegCorreo)).getError().toString());
        esperar(() -> true);
        // No toast at all means no request was answered; validation stopped it before sending.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void registraConFotoDeLaGaleriaYAbreElLogin() throws Exception {
        MainActivity main = inicio(R.id.nav_registro);
        View v = vista(dialogo(main, "RegistroDialog"));
        v.findViewById(R.id.imgRegistro).performClick();
        // Tapping the photo starts an ACTION_PICK for a result, and receiveResult hands the picked
        // image back.
        ShadowActivity.IntentForResult galeria = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, galeria.intent.getAction());
        shadowOf(main).receiveResult(galeria.intent, Activity.RESULT_OK, new Intent().setData(imagenDeGaleria()));
        registrar(v, "pedro", "pedro123", "pedro@example.com");
        esperar(() -> ShadowToast.showedToast("Registro exitoso, ya puedes iniciar sesión"));
        // A successful registration opens the log-in dialog.
        assertNotNull(dialogo(main, "LoginDialog"));

        login(main, "pedro", "pedro123").findViewById(R.id.buttonLogin).performClick();
        esperar(() -> sesion().getInt("userid", 0) == 4);
        // The uploaded photo's stored name keeps the ".png" extension.
        assertTrue(sesion().getString("foto", "").endsWith(".png"));
    }

    @Test
    public void unaFotoSinRutaPideOtraImagen() throws Exception {
        MainActivity main = inicio(R.id.nav_registro);
        View v = vista(dialogo(main, "RegistroDialog"));
        android.net.Uri imagen = imagenDeGaleria();
        // Clearing the path after the image is made lets the picked image come back with no file
        // path.
        Galeria.ruta = null;
        v.findViewById(R.id.imgRegistro).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(imagen));
        registrar(v, "pedro", "pedro123", "pedro@example.com");
        esperar(() -> ShadowToast.showedToast("Seleccionar una imagen"));
    }

    @Test
    public void unNombreTomadoNoSeRegistra() throws Exception {
        MainActivity main = inicio(R.id.nav_registro);
        DialogFragment dialogo = dialogo(main, "RegistroDialog");
        imagenDeGaleria();
        ((RegistroDialog) dialogo).filePath = Galeria.ruta;
        View v = vista(dialogo);
        registrar(v, "maria", "maria999", "otra@example.com");
        esperar(() -> ShadowToast.showedToast("El usuario o el correo ya están registrados"));
        // A taken name or email does not open the log-in dialog.
        assertNull(dialogo(main, "LoginDialog"));
    }

    @Test
    public void recuperaLaClaveDesdeElLogin() {
        MainActivity main = inicio(R.id.nav_login);
        vista(dialogo(main, "LoginDialog")).findViewById(R.id.btnRecuperar).performClick();
        // The recover button opens the password dialog from the log-in dialog.
        View v = vista(dialogo(main, "ReestablecerPassDialog"));
        escribir(v, R.id.editPassCorreo, "desconocido@example.com");
        v.findViewById(R.id.btnPassEnviar).performClick();
        esperar(() -> ShadowToast.showedToast("El correo no está registrado"));

        // A fresh home screen and fresh dialogs for the second address, so nothing from the first
        // attempt carries over.
        main = inicio(R.id.nav_login);
        vista(dialogo(main, "LoginDialog")).findViewById(R.id.btnRecuperar).performClick();
        v = vista(dialogo(main, "ReestablecerPassDialog"));
        escribir(v, R.id.editPassCorreo, "maria@example.com");
        v.findViewById(R.id.btnPassEnviar).performClick();
        esperar(() -> ShadowToast.showedToast("Te enviamos un correo para reestablecer tu contraseña"));
    }
}
