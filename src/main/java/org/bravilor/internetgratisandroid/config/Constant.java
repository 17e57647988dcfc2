package org.bravilor.internetgratisandroid.config;

/**
 * Shared settings and state. Every server address derives from BASE_URL, read once from the
 * "internetgratis.server" system property (loopback by default).
 */
public class Constant {

    /** Base address of the server and of the Retrofit API. */
    public static final String BASE_URL = System.getProperty("internetgratis.server", "http://127.0.0.1:8080/");
    public static final String IMG_PAIS = BASE_URL + "img/paises/";
    public static final String IMG_TUTORIAL = BASE_URL + "img/tutoriales/";
    /** Followed by "users/" or "admin/" and the file name. */
    public static final String IMG_USUARIO = BASE_URL + "img/usuarios/";
    public static final String USUARIO_CONTROLLER = BASE_URL + "controller/usuario";
    /** Followed by the user id. */
    public static final String JSON_ESTADO_USER = BASE_URL + "api/estadoUsuario?iduser=";

    public static final String FCM_PREF = "fcm_pref";
    public static final String SESSION_PREF = "session_pref";

    /** True for an active, auto-renewing subscription: ads are then hidden. */
    public static boolean hiddeads = false;
    /** The post that ComentarDialog comments on. */
    public static int INT_STATIC_IDTUTO = 0;
}
