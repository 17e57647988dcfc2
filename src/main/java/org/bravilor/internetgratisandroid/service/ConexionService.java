/*
 * Builds a Retrofit client for ApiService against Constant.BASE_URL when constructed, and getAPI
 * returns that same proxy each time. Each new ConexionService builds its own client.
 */
package org.bravilor.internetgratisandroid.service;

import org.bravilor.internetgratisandroid.config.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ConexionService {

    private final ApiService api;

    /**
     * Retrofit's baseUrl throws IllegalArgumentException when the address path lacks a trailing
     * slash, so a server property without the final "/" makes this constructor fail.
     */
    public ConexionService() {
        // Scalars first, so Call<String> gets the raw body; Gson maps the rest.
        api = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getAPI() {
        return api;
    }
}
