/*
 * Asks the server for the country list and checks whether a newer app version has been recorded.
 * getCountries shows progress, posts the form field Action=listadoPaises, and on reply parses the
 * text body into a ResponseCountry through App and Gson. It then passes the list or an error to
 * the view and hides progress. verifiedVersionApp compares the installed version code with one
 * stored in shared preferences and offers to open the store page.
 */
package org.bravilor.internetgratisandroid.ui.fragment.country;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.bravilor.internetgratisandroid.App;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.model.ResponseCountry;
import org.bravilor.internetgratisandroid.service.ConexionService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FragmentCountryPresenter {
    private FragmentCountryView countryView;
    private Activity act;
    private ConexionService mService;
    private String TAG=FragmentCountryPresenter.class.getSimpleName();

    FragmentCountryPresenter(FragmentCountryView countryView, Activity act){
        this.countryView=countryView;
        this.act=act;
        if (mService==null){
            // The field is always null in a new presenter, so every instance creates its own
            // service.
            mService=new ConexionService();
        }
    }
    void getCountries(){
        countryView.onShowProgress();
        FormBody formBody = new FormBody.Builder()
                .add("Action", "listadoPaises")
                .build();
        Call<String> call = mService.getAPI().getFullApi(formBody);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Log.e(TAG, "response: " + response.toString()+" "+ new Exception().getStackTrace()[0].toString());
                String tipoCont = response.raw().header("Content-Type");
                // Only a successful reply whose Content-Type includes text/plain is parsed;
                // anything else goes to onError.
                if (tipoCont != null && response.isSuccessful() && tipoCont.contains("text/plain")) {
                    JSONObject obj = App.getInstance().getJSONData(response.body());
                    Gson gson = new Gson();
                    ResponseCountry resp = gson.fromJson(obj.toString(), ResponseCountry.class);
                    // The status is compared ignoring case, so "ok" and "OK" both pass the list
                    // on.
                    if (resp.getStatus().equalsIgnoreCase("OK")) {
                        countryView.responseCountries(resp.getWildercsApp());
                    }else {
                        countryView.onError("error");
                    }
                }else{
                    countryView.onError("content type is html");
                }
                // Progress is hidden after both branches above, once the view has already received
                // its result or error.
                countryView.onHideProgress();
            }
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // On network failure progress is hidden before the error is reported, the reverse
                // of the response path.
                countryView.onHideProgress();
                countryView.onError(t.getMessage());
            }
        });
    }

    void verifiedVersionApp(){
        SharedPreferences sh=act.getSharedPreferences(Constant.FCM_PREF, Context.MODE_PRIVATE);
        int apkversionApp=getAppVersion();
        // A stored 0 means no known version and skips the prompt; for example stored 12 and
        // installed 10 shows the dialog, installed 12 does not.
        if (sh.getInt("apkversion",0)!=0 && apkversionApp<sh.getInt("apkversion",0)) {
            SweetAlertDialog sd = new SweetAlertDialog(act, SweetAlertDialog.WARNING_TYPE);
            sd.setTitleText(act.getString(R.string.app_name))
                    .setContentText(act.getString(R.string.alerta_apk_version))
                    .setCancelText("NO")
                    .setConfirmText("SI")
                    .setConfirmClickListener(sDialog -> {
                        String pkg = act.getPackageName();
                        try {
                            // Tries the store app's market URI first and falls back to the web
                            // page if no activity handles it.
                            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + pkg)));
                        } catch (ActivityNotFoundException anfe) {
                            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://play.google.com/store/apps/details?id=" + pkg)));
                        }
                        sDialog.dismiss();
                    })
                    .show();
        }
    }

    private int getAppVersion() {
        try {
            PackageInfo packageInfo = act.getPackageManager()
                    .getPackageInfo(act.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 means any stored nonzero version will count as newer and trigger the
            // prompt.
            return 0;
        }
    }
}
