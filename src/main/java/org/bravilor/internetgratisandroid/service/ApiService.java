package org.bravilor.internetgratisandroid.service;

import okhttp3.RequestBody;

import org.bravilor.internetgratisandroid.model.ResponseComents;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's API. getFullApi takes a form or multipart body whose "Action" field names the
 * operation.
 */
public interface ApiService {

    @POST("api")
    Call<String> getFullApi(@Body RequestBody body);

    @GET("api/comentariosPost")
    Call<ResponseComents> getComentsPost(@Query("idtuto") String idtuto);

    @GET("api/comentariosUsuario")
    Call<ResponseComents> getUserComents(@Query("iduser") String iduser);
}
