/*
 * Fetches a country's tutorial list over the network and loads native ads, reporting both to a
 * PostsView. getPosts shows progress, posts a form request and parses the reply, and hides
 * progress at the end of both callbacks. loadNativeAds needs the view to be an Activity, because
 * it casts the view to get the context and the ad unit id.
 */
package org.bravilor.internetgratisandroid.ui.posts;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.bravilor.internetgratisandroid.App;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.model.ResponsePost;
import org.bravilor.internetgratisandroid.service.ConexionService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PostsPresenter {

    private ConexionService mService;
    private PostsView postsView;
    private AdLoader adLoader;
    private String TAG=PostsPresenter.class.getSimpleName();

    PostsPresenter(PostsView postsView) {
        this.postsView = postsView;
        if (mService == null) {
            mService = new ConexionService();
        }
    }

    void getPosts(String idCat) {
        Log.e(TAG,"IDPAIS: "+idCat+ " " +new Exception().getStackTrace()[0].toString());
        postsView.onShowProgress();
        // The Action field selects the server operation, and idPais carries the country id.
        FormBody formBody = new FormBody.Builder()
                .add("Action", "listadoTutorialsXPais")
                .add("idPais", idCat).build();

        mService.getAPI().getFullApi(formBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call,
                                   @NonNull Response<String> response) {
                String mediaType= response.raw().header("Content-Type");
                // Only a successful reply whose Content-Type includes text/plain is parsed;
                // anything else is reported as an error.
                if(mediaType!=null &&
                        response.isSuccessful() &&
                        mediaType.contains("text/plain")){
                    // The body goes through App's JSON helper, then back to a string so Gson can
                    // map it onto ResponsePost.
                    JSONObject objJson = App.getInstance().getJSONData(response.body());
                    Gson gson = new Gson();
                    ResponsePost post = gson.fromJson(objJson.toString(), ResponsePost.class);
                    String status = post.getStatus();
                    // The status is compared ignoring case, and only OK delivers the list.
                    if (status.equalsIgnoreCase("OK")) {
                        postsView.onResponsePosts(post.getWildercsApp());
                    } else {
                        postsView.onError("no hay entradas para este país.");
                    }
                }else{
                    postsView.onError("content type is html");
                }

                postsView.onHideProgress();

            }

            @Override
            public void onFailure(@NonNull Call<String> call,
                                  @NonNull Throwable t) {
                // Here progress is hidden before the error is reported, the reverse of the
                // response path.
                postsView.onHideProgress();
                postsView.onError(t.getMessage());
            }
        });
    }


    void loadNativeAds() {
        // Each delivered ad goes to the view. Insertion into the list waits until the loader has
        // stopped loading, so it follows the whole batch.
        adLoader = new AdLoader.Builder((Activity) postsView,
                ((Activity)postsView).getString(R.string.admob_native_adview))
                .forUnifiedNativeAd(ad -> {
                    postsView.onResponseNativeAds(ad);

                    if (!adLoader.isLoading()) {
                        postsView.insertAdsInPosts();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // A failure also ends the batch, so ads delivered before it are still
                        // inserted.
                        if (!adLoader.isLoading()) {
                            postsView.insertAdsInPosts();
                        }
                    }
                }).build();

        // Requests up to 3 ads in one call.
        adLoader.loadAds(new AdRequest.Builder().build(), 3);
    }

}
