/*
 * Base class for the Robolectric tests. Before each test it starts StubServer and clears
 * Constant.hiddeads. It also gives the helpers that subclasses use to open screens, wait for
 * asynchronous work, seed a login session and read what views show. esperar is the common way to
 * wait, because work posted to the main looper only runs when a test idles that looper.
 * imagenDeGaleria, together with the nested Galeria provider, lets a test hand a picked picture
 * back to the app through a content URI.
 */
package org.bravilor.internetgratisandroid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.ui.home.MainActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Every test runs against the stand-in server, reset to its seed. One Robolectric configuration
 * for all, so that the native key library loads once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaBase {

    @Before
    public void iniciarServidor() throws IOException {
        // Runs before every test in every subclass. Constant.hiddeads is static, so without this
        // reset a value set by one test would carry over into the next.
        StubServer.start();
        Constant.hiddeads = false;
    }

    /** Runs the main looper and its clock until the condition holds; fails after 10 s. */
    public static void esperar(BooleanSupplier condicion) {
        esperar(10, condicion);
    }

    public static void esperar(int segundos, BooleanSupplier condicion) {
        // The deadline uses wall-clock time, not Robolectric's clock, so a condition that never
        // holds fails after the given seconds; 10 seconds puts the end 10000 ms ahead.
        long fin = System.currentTimeMillis() + segundos * 1000L;
        // The condition is checked before any idling, so a condition that already holds returns at
        // once without running the looper.
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) throw new AssertionError("timed out");
            try {
                // The short sleep lets background threads such as network calls make progress.
                // Idling the main looper for 50 ms then runs the callbacks they posted and
                // advances scheduled timers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The session that LoginDialog stores after a log-in. */
    public static void sesion(int iduser, String usuario, String clave, String correo, String tipo) {
        // The photo name is derived from the user name, so a user named x gets x.png; tests
        // compare the app's later writes against this default.
        contexto().getSharedPreferences(Constant.SESSION_PREF, Context.MODE_PRIVATE).edit()
                .putInt("userid", iduser).putString("usuario", usuario).putString("clave", clave)
                .putString("correo", correo).putString("foto", usuario + ".png").putString("tipouser", tipo)
                .apply();
    }

    public static Context contexto() {
        return RuntimeEnvironment.getApplication();
    }

    /** MainActivity, then the drawer entry. */
    public static MainActivity inicio(int entrada) {
        // setup takes the activity through create, start and resume. The drawer item is then
        // triggered by id as a tap would be, and idling runs the work that the selection posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(entrada, 0);
        ShadowLooper.idleMainLooper();
        return main;
    }

    public static DialogFragment dialogo(FragmentActivity activity, String tag) {
        // Idling first lets a pending show of the dialog take effect. The result is null when no
        // fragment has that tag, which sinSesionNoSePuedeComentar relies on.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The view found under id must be a TextView or a subclass such as EditText, or the cast
     * throws.
     */
    public static void escribir(View raiz, int id, String texto) {
        ((TextView) raiz.findViewById(id)).setText(texto);
    }

    /** The texts that a view shows. */
    public static List<String> textos(View v) {
        // Walks the tree depth first. A view that is not VISIBLE is skipped together with all of
        // its children, so hidden or GONE texts never appear. Buttons and EditTexts count because
        // they are TextView subclasses.
        List<String> textos = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return textos;
        if (v instanceof TextView) textos.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos.addAll(textos(((ViewGroup) v).getChildAt(i)));
        }
        return textos;
    }

    /** The picture that the device's gallery hands on: content://galeria/imagen. */
    public static Uri imagenDeGaleria() throws IOException {
        // Writes a short fixed byte sequence to foto.png in the cache directory. The provider is
        // registered under the authority galeria, which matches the URI returned.
        File png = new File(contexto().getCacheDir(), "foto.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // ruta is static, so each call overwrites it. A test may set it to null after this call so
        // that query reports no file path, as CuentaTest does.
        Galeria.ruta = png.getPath();
        Robolectric.setupContentProvider(Galeria.class, "galeria");
        return Uri.parse("content://galeria/imagen");
    }

    public static class Galeria extends ContentProvider {
        public static String ruta;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // query ignores all of its arguments and returns one row with the single column
            // MediaStore.Images.Media.DATA, which holds ruta, possibly null.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{ruta});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes do nothing here: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
