/*
 * Feeds data messages straight into MyFirebaseMessagingService.onMessageReceived. It then checks
 * what the service leaves behind: the version stored in the FCM preferences and the notification
 * posted through NotificationManager.
 */
package org.bravilor.internetgratisandroid;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.bravilor.internetgratisandroid.config.Constant;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends PruebaBase {

    private static int versionGuardada(Map<String, String> datos) {
        // setupService creates the service and calls its onCreate. Reading back -1 would mean that
        // nothing was stored under apkversion.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(datos, null));
        return contexto().getSharedPreferences(Constant.FCM_PREF, Context.MODE_PRIVATE).getInt("apkversion", -1);
    }

    @Test
    public void guardaLaVersionYAvisaConUnaNotificacionQueAbreLaApp() {
        Map<String, String> datos = new HashMap<>();
        datos.put("versionapp", "7");
        datos.put("Title", "Nueva versión");
        datos.put("Detail", "Actualiza la aplicación");
        // The string value "7" under versionapp is stored as the int 7.
        assertEquals(7, versionGuardada(datos));
        List<Notification> avisos = shadowOf((NotificationManager) contexto().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, avisos.size());
        assertEquals("Nueva versión", avisos.get(0).extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent unwraps the Intent inside the notification's PendingIntent, which must
        // target SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(avisos.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void sinVersionGuardaCero() {
        Map<String, String> datos = new HashMap<>();
        datos.put("Title", "Hola");
        // With no versionapp key, the service still writes 0 rather than leaving the -1 default
        // unread.
        assertEquals(0, versionGuardada(datos));
    }
}
