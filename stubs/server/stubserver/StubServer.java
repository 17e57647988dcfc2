/*
 * Stand-in for the app's server, which is not available: the JDK's HTTP server on loopback at a
 * free port, holding its data in memory from seed.json and answering at the addresses of
 * config.Constant and service.ApiService. The list answers are encrypted as Util.WilderCs
 * decrypts them, with the keys that stubs/native-lib.c gives the app. Every picture that the seed
 * names is served as placeholder.png (a plain blue rectangle) until an upload replaces it.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** The app reads its server address from this system property (config.Constant). */
    public static final String PROPERTY = "internetgratis.server";

    private static StubServer running;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private Datos datos;
    /** Pictures received, by path under /img/ (e.g. "usuarios/users/u3-1.png"). */
    private final Map<String, byte[]> imagenes = new HashMap<>();
    private int subidas;

    /** Starts the server once per JVM and points the app's setting at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
            System.setProperty(PROPERTY, running.url());
        }
        running.reset();
        return running;
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::atender);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Back to the seed data, with the placeholder for each picture it names and no received ones. */
    public synchronized void reset() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        datos = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Datos.class);
        imagenes.clear();
        subidas = 0;
        byte[] png = leer(StubServer.class.getResourceAsStream("/placeholder.png"));
        for (Pais p : datos.paises) imagenes.put("paises/" + p.imagen, png);
        for (Tutorial t : datos.tutoriales) imagenes.put("tutoriales/" + t.imagen, png);
        for (Usuario u : datos.usuarios) imagenes.put(carpetaFoto(u) + u.foto, png);
    }

    private synchronized void atender(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                byte[] img = imagenes.get(path.substring(5));
                responder(ex, img == null ? 404 : 200, "image/png", img == null ? new byte[0] : img);
                return;
            }
            Peticion p = new Peticion(ex);
            switch (path) {
                case "/api":
                    api(ex, p);
                    break;
                case "/controller/usuario":
                    json(ex, usuario(p));
                    break;
                case "/api/comentariosPost":
                    int idtuto = p.entero("idtuto");
                    json(ex, comentarios(c -> c.idtuto == idtuto && c.aprobado()));
                    break;
                case "/api/comentariosUsuario":
                    int iduser = p.entero("iduser");
                    json(ex, comentarios(c -> c.iduser == iduser));
                    break;
                case "/api/estadoUsuario":
                    json(ex, estadoUsuario(p.entero("iduser")));
                    break;
                default:
                    responder(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            responder(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, Peticion p) throws IOException, GeneralSecurityException {
        String action = p.texto("Action");
        if ("listadoPaises".equals(action)) {
            cifrado(ex, ok("wildercs_app", datos.paises));
        } else if ("listadoTutorialsXPais".equals(action)) {
            List<Map<String, Object>> posts = new ArrayList<>();
            int idpais = p.entero("idPais");
            for (Tutorial t : datos.tutoriales) {
                if (t.idpais == idpais) posts.add(t.comoPost(aprobados(t.idtuto)));
            }
            // The app maps wildercs_app to a list whatever the status.
            cifrado(ex, mapa("status", posts.isEmpty() ? "Error" : "OK", "wildercs_app", posts));
        } else if ("cambiarImagenUser".equals(action)) {
            Usuario u = usuario(p.entero("idusu"));
            if (u == null || !p.archivos.containsKey("imagen")) {
                json(ex, error("No se pudo cambiar la imagen"));
                return;
            }
            u.foto = guardarFoto(u, p);
            Map<String, Object> r = ok("wildercs_app", "Imagen actualizada");
            r.put("image", u.foto);
            json(ex, r);
        } else {
            json(ex, error("Acción desconocida"));
        }
    }

    private Map<String, Object> usuario(Peticion p) {
        String action = p.texto("Action");
        if ("loginApp".equals(action)) {
            for (Usuario u : datos.usuarios) {
                if (u.usuario.equals(p.texto("user")) && u.clave.equals(p.texto("pass"))) {
                    Map<String, Object> r = ok("iduser", u.iduser);
                    r.put("usuario", u.usuario);
                    r.put("clave", u.clave);
                    r.put("correo", u.correo);
                    r.put("foto", u.foto);
                    r.put("tipouser", u.tipouser);
                    return r;
                }
            }
            return error("Usuario o contraseña incorrectos");
        } else if ("registroUsuario".equals(action)) {
            for (Usuario u : datos.usuarios) {
                if (u.usuario.equalsIgnoreCase(p.texto("user")) || u.correo.equalsIgnoreCase(p.texto("mail"))) {
                    return error("El usuario o el correo ya están registrados");
                }
            }
            if (!p.archivos.containsKey("imagen")) return error("Seleccionar una imagen");
            Usuario u = new Usuario();
            u.iduser = datos.usuarios.get(datos.usuarios.size() - 1).iduser + 1;
            u.usuario = p.texto("user");
            u.clave = p.texto("pass");
            u.correo = p.texto("mail");
            u.tipouser = "U";
            u.foto = guardarFoto(u, p);
            datos.usuarios.add(u);
            return ok("wildercs_app", "Registro exitoso, ya puedes iniciar sesión");
        } else if ("recuperarPass".equals(action)) {
            for (Usuario u : datos.usuarios) {
                if (u.correo.equalsIgnoreCase(p.texto("txtEmail"))) {
                    return ok("wildercs_app", "Te enviamos un correo para reestablecer tu contraseña");
                }
            }
            return error("El correo no está registrado");
        } else if ("cambiarPass".equals(action)) {
            Usuario u = usuario(p.entero("idusu"));
            if (u == null || !u.clave.equals(p.texto("clAntes"))) return error("La contraseña anterior no es correcta");
            u.clave = p.texto("clNueva");
            return ok("wildercs_app", "Contraseña cambiada, vuelve a iniciar sesión");
        } else if ("actualizarPerfil".equals(action)) {
            Usuario u = usuario(p.entero("idusu"));
            if (u == null) return error("Usuario no encontrado");
            u.correo = p.texto("mail");
            return ok("wildercs_app", "Datos actualizados");
        } else if ("comentarTuto".equals(action)) {
            Usuario u = usuario(p.entero("ciduser"));
            if (u == null || tutorial(p.entero("cidtuto")) == null) return error("No se pudo enviar el comentario");
            Comentario c = new Comentario();
            c.idcoment = datos.comentarios.size() + 1;
            c.iduser = u.iduser;
            c.idtuto = p.entero("cidtuto");
            c.titulo = p.texto("ctitulo");
            c.descrip = p.texto("cdesc");
            c.fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            c.estado = "0";
            datos.comentarios.add(c);
            return ok("wildercs_app", "Comentario enviado, pendiente de aprobación");
        }
        return error("Acción desconocida");
    }

    private Map<String, Object> comentarios(Predicate<Comentario> filtro) {
        List<Map<String, Object>> lista = new ArrayList<>();
        for (Comentario c : datos.comentarios) {
            if (!filtro.test(c)) continue;
            Usuario u = usuario(c.iduser);
            Tutorial t = tutorial(c.idtuto);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("titulocoment", c.titulo);
            m.put("descripcoment", c.descrip);
            m.put("fechacoment", c.fecha);
            m.put("estadocoment", c.estado);
            m.put("eliminado", c.eliminado);
            Map<String, Object> usuario = new LinkedHashMap<>();
            usuario.put("username", u.usuario);
            usuario.put("foto", u.foto);
            usuario.put("tipouser", u.tipouser);
            m.put("usuario", usuario);
            m.put("rangos", mapa("rpuntos", u.puntos));
            Map<String, Object> tutorial = new LinkedHashMap<>();
            tutorial.put("nombre", t.nombre);
            tutorial.put("pais", mapa("nombrepais", pais(t.idpais).nombrepais));
            m.put("tutorial", tutorial);
            lista.add(m);
        }
        Map<String, Object> r = mapa("status", lista.isEmpty() ? "Error" : "OK");
        r.put("comentarios", lista);
        return r;
    }

    private Map<String, Object> estadoUsuario(int iduser) {
        Usuario u = usuario(iduser);
        if (u == null) return mapa("status", "Error", "desarrollador_app", "Usuario no encontrado");
        int aprobados = 0, eliminados = 0;
        for (Comentario c : datos.comentarios) {
            if (c.iduser != iduser) continue;
            if (c.aprobado()) aprobados++;
            if (c.eliminado) eliminados++;
        }
        Map<String, Object> r = mapa("status", "OK", "tipouser", u.tipouser);
        r.put("puntos", u.puntos);
        r.put("caprobados", aprobados);
        r.put("cdesaprobados", eliminados);
        return r;
    }

    private String guardarFoto(Usuario u, Peticion p) {
        String nombre = p.nombres.get("imagen");
        String nuevo = "u" + u.iduser + "-" + (++subidas) + nombre.substring(Math.max(0, nombre.lastIndexOf('.')));
        imagenes.put(carpetaFoto(u) + nuevo, p.archivos.get("imagen"));
        return nuevo;
    }

    /** Where a user's pictures live under /img/, as the app asks for them. */
    private static String carpetaFoto(Usuario u) {
        return "usuarios/" + ("A".equalsIgnoreCase(u.tipouser) ? "admin/" : "users/");
    }

    private int aprobados(int idtuto) {
        int n = 0;
        for (Comentario c : datos.comentarios) if (c.idtuto == idtuto && c.aprobado()) n++;
        return n;
    }

    private Usuario usuario(int iduser) {
        for (Usuario u : datos.usuarios) if (u.iduser == iduser) return u;
        return null;
    }

    private Tutorial tutorial(int idtuto) {
        for (Tutorial t : datos.tutoriales) if (t.idtuto == idtuto) return t;
        return null;
    }

    private Pais pais(int idpais) {
        for (Pais p : datos.paises) if (p.idpais == idpais) return p;
        return null;
    }

    private static Map<String, Object> mapa(Object... pares) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pares.length; i += 2) m.put((String) pares[i], pares[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String clave, Object valor) {
        return mapa("status", "OK", clave, valor);
    }

    private static Map<String, Object> error(String mensaje) {
        return mapa("status", "Error", "wildercs_app", mensaje);
    }

    private void json(HttpExchange ex, Map<String, Object> r) throws IOException {
        responder(ex, 200, "application/json; charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    /** "base64(iv):base64(mac):base64(cipher text)": AES/CBC/PKCS5Padding, HmacSHA256 over iv and cipher text. */
    private void cifrado(HttpExchange ex, Map<String, Object> r) throws IOException, GeneralSecurityException {
        Base64.Decoder dec = Base64.getDecoder();
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(dec.decode(datos.claves.confidencialidad), "AES"),
                new IvParameterSpec(iv));
        byte[] cifrado = cipher.doFinal(gson.toJson(r).getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(dec.decode(datos.claves.integridad), "HmacSHA256"));
        mac.update(iv);
        Base64.Encoder enc = Base64.getEncoder();
        String texto = enc.encodeToString(iv) + ":" + enc.encodeToString(mac.doFinal(cifrado)) + ":" + enc.encodeToString(cifrado);
        responder(ex, 200, "text/plain; charset=utf-8", texto.getBytes(StandardCharsets.UTF_8));
    }

    /** All the bytes of a stream, which it closes. */
    private static byte[] leer(InputStream stream) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void responder(HttpExchange ex, int code, String tipo, byte[] cuerpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(code, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    /** The fields of a query, a url-encoded form or a multipart form, and the files of the latter. */
    private static class Peticion {
        final Map<String, String> campos = new HashMap<>();
        final Map<String, byte[]> archivos = new HashMap<>();
        final Map<String, String> nombres = new HashMap<>();

        Peticion(HttpExchange ex) throws IOException {
            leerForm(ex.getRequestURI().getRawQuery());
            byte[] cuerpo = leer(ex.getRequestBody());
            String tipo = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (tipo.startsWith("multipart/form-data")) {
                leerMultipart(new String(cuerpo, StandardCharsets.ISO_8859_1), "--" + tipo.substring(tipo.indexOf("boundary=") + 9));
            } else {
                leerForm(new String(cuerpo, StandardCharsets.UTF_8));
            }
        }

        private void leerForm(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String par : form.split("&")) {
                int i = par.indexOf('=');
                campos.put(URLDecoder.decode(par.substring(0, i), "UTF-8"), URLDecoder.decode(par.substring(i + 1), "UTF-8"));
            }
        }

        /** The body is read as ISO-8859-1, one char a byte, so that file bytes come back unchanged. */
        private void leerMultipart(String cuerpo, String limite) {
            for (String parte : cuerpo.split(java.util.regex.Pattern.quote(limite))) {
                int fin = parte.indexOf("\r\n\r\n");
                if (fin < 0) continue;
                String cabeceras = parte.substring(0, fin);
                String nombre = atributo(cabeceras, "name");
                byte[] valor = parte.substring(fin + 4, parte.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String archivo = atributo(cabeceras, "filename");
                if (archivo != null) {
                    archivos.put(nombre, valor);
                    nombres.put(nombre, archivo);
                } else {
                    campos.put(nombre, new String(valor, StandardCharsets.UTF_8));
                }
            }
        }

        private static String atributo(String cabeceras, String clave) {
            int i = cabeceras.indexOf(" " + clave + "=\"");
            if (i < 0) i = cabeceras.indexOf(";" + clave + "=\"");
            if (i < 0) return null;
            int desde = i + clave.length() + 3;
            return cabeceras.substring(desde, cabeceras.indexOf('"', desde));
        }

        String texto(String clave) {
            String v = campos.get(clave);
            return v == null ? "" : v;
        }

        int entero(String clave) {
            try {
                return Integer.parseInt(texto(clave));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    // The seed's shape (seed.json).
    static class Datos {
        Claves claves;
        List<Pais> paises;
        List<Tutorial> tutoriales;
        List<Usuario> usuarios;
        List<Comentario> comentarios;
    }

    static class Claves {
        String confidencialidad;
        String integridad;
    }

    static class Pais {
        int idpais;
        String nombrepais;
        String imagen;
    }

    static class Tutorial {
        int idtuto;
        int idpais;
        String nombre;
        String imagen;
        String descripcion;
        String fecha;

        Map<String, Object> comoPost(int ncoments) {
            Map<String, Object> m = mapa("idtuto", idtuto, "nombre", nombre);
            m.put("imagen", imagen);
            m.put("descripcion", descripcion);
            m.put("fecha", fecha);
            m.put("ncoments", ncoments);
            return m;
        }
    }

    static class Usuario {
        int iduser;
        String usuario;
        String clave;
        String correo;
        String foto;
        String tipouser;
        int puntos;
    }

    static class Comentario {
        int idcoment;
        int iduser;
        int idtuto;
        String titulo;
        String descrip;
        String fecha;
        String estado;
        boolean eliminado;

        boolean aprobado() {
            return "1".equals(estado) && !eliminado;
        }
    }
}
