/*
 * Uploads a new profile image and reports the outcome to a ProfileView. changeImageProfile shows
 * progress, then posts a multipart form that holds an action name, the user id, name and type, and
 * the image part. The reply is handled asynchronously, and the progress dialog is hidden after
 * every response and after a failure.
 */
package org.bravilor.internetgratisandroid.ui.fragment.profile;

import android.support.annotation.NonNull;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.bravilor.internetgratisandroid.service.ConexionService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfilePresenter {

    private ConexionService mService;
    private ProfileView profileView;

    ProfilePresenter(ProfileView profileView) {
        this.profileView = profileView;
        if (mService == null) {
            mService = new ConexionService();
        }
    }

    void changeImageProfile(String iduser, String nombre, String tipo, String fileName, RequestBody body) {
        profileView.onShowProgress();
        final MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Action", "cambiarImagenUser")
                .addFormDataPart("idusu", iduser)
                .addFormDataPart("user", nombre)
                .addFormDataPart("tipousu", tipo)
                .addFormDataPart("imagen", fileName, body)
                .build();
        mService.getAPI().getFullApi(multipartBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Only a successful HTTP reply with a body is parsed. Any other reply just hides
                // the progress dialog and shows no message.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        // A status of "OK", in any case, passes the message and the new image name
                        // to onSuccess. Any other status shows the message as an error, and a
                        // reply that is not JSON or lacks a key shows the parse error instead.
                        if (object.getString("status").equalsIgnoreCase("OK")){
                            profileView.onSuccess(object.getString("wildercs_app"), object.getString("image"));
                        }else {
                            profileView.onShowError(object.getString("wildercs_app"));
                        }
                    }catch (JSONException e){
                        profileView.onShowError(e.getMessage());
                    }
                }
                profileView.onHideProgress();
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                profileView.onHideProgress();
                profileView.onShowError(t.getMessage());
            }
        });
    }
}
