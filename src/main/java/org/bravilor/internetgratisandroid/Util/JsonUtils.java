/*
 * Sends GET and POST requests over one shared OkHttpClient and hands back the answer as text or as
 * a JSONObject. Every request goes through ejecutar, which reads the body only for a 2xx status.
 * The JSON methods turn a null body or unparsable text into an empty object, so callers always get
 * a non-null JSONObject.
 */
package org.bravilor.internetgratisandroid.Util;

import android.util.Log;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronous requests, for AsyncTask.doInBackground. A failed request gives an empty JSONObject
 * or a null text, which the callers report as a connection error.
 */
public class JsonUtils {

    private static final String TAG = JsonUtils.class.getSimpleName();
    /**
     * One client for all requests, so its connection pool and threads are shared rather than
     * rebuilt per call.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static JSONObject enviarJsonData(String url, RequestBody body) {
        String json = ejecutar(new Request.Builder().url(url).post(body).build());
        try {
            // A 404 answer, for example, reaches here as null and becomes an empty JSONObject, the
            // same as a network failure.
            return json != null ? new JSONObject(json) : new JSONObject();
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing data " + e.toString());
            return new JSONObject();
        }
    }

    public static JSONObject enviarMultipartData(String url, MultipartBody body) {
        // MultipartBody is a RequestBody, so the multipart post reuses the JSON path unchanged.
        return enviarJsonData(url, body);
    }

    public static String getJSONString(String url) {
        return ejecutar(new Request.Builder().url(url).get().build());
    }

    private static String ejecutar(Request request) {
        // try-with-resources closes the response after the body is read; string() must run inside
        // the block.
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            Log.e(TAG, "Error: " + e.getMessage());
            return null;
        }
    }
}
