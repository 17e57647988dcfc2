/*
 * Posts the listadoPaises action to the server with OkHttp and checks App.getJSONData. The raw
 * reply must decode into JSON whose wildercs_app array starts with Perú, and the same reply with
 * one character changed must give null.
 */
package org.bravilor.internetgratisandroid.Util;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.bravilor.internetgratisandroid.App;
import org.bravilor.internetgratisandroid.PruebaBase;
import org.bravilor.internetgratisandroid.config.Constant;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class WilderCsTest extends PruebaBase {

    @Test
    public void descifraLaRespuestaYRechazaUnMacAlterado() throws Exception {
        String cifrado = new OkHttpClient().newCall(new Request.Builder().url(Constant.BASE_URL + "api")
                .post(new FormBody.Builder().add("Action", "listadoPaises").build()).build()).execute().body().string();
        assertEquals("Perú", App.getInstance().getJSONData(cifrado).getJSONArray("wildercs_app")
                .getJSONObject(0).getString("nombrepais"));

        // The reply must have at least three colon-separated parts, and the middle part at least
        // 11 characters. Character 10 of the middle part becomes A, or B when it already is A, so
        // the text always differs from the original.
        String[] partes = cifrado.split(":");
        String otroMac = partes[0] + ":" + partes[1].substring(0, 10) + (partes[1].charAt(10) == 'A' ? 'B' : 'A')
                + partes[1].substring(11) + ":" + partes[2];
        assertNull(App.getInstance().getJSONData(otroMac));
    }
}
