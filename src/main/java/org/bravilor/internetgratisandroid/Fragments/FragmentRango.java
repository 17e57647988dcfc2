/*
 * Shows the signed-in user's profile and rank. The name and email come from the session
 * SharedPreferences. When the device is online, an AsyncTask then fetches a stats JSON for the
 * user id. onPostExecute fills the approved and removed counts and, from "tipouser", sets the rank
 * label, the colours of the star layers, the star rating and the percentage progress bar. Admins
 * ("A") and moderators ("M") always get five stars and 100%. Other users have their points
 * converted by ratingTotal into stars and by progresBarPorcent into a percentage.
 */
package org.bravilor.internetgratisandroid.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.JsonUtils;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;

public class FragmentRango extends Fragment {

    @BindView(R.id.ratingBar)
    RatingBar rating;
    @BindView(R.id.txtNumAprobados)
    TextView txtaprob;
    @BindView(R.id.txtNumEliminados)
    TextView txtelimin;
    @BindView(R.id.texto_nombre)
    TextView txtnombre;
    @BindView(R.id.texto_email)
    TextView txtEmail;
    @BindView(R.id.txtRangRango)
    TextView txtRango;
    @BindView(R.id.progressDisplay)
    TextView textPorcent;
    @BindView(R.id.pbPuntos)
    ProgressBar pbRango;
    private Activity act;
    /**
     * Stays 0 when no "userid" is stored in the session, and the stats request is then sent with 0
     * appended.
     */
    private int iduser = 0;
    private LayerDrawable stars;

    public FragmentRango() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rango, container, false);
        act = getActivity();
        ButterKnife.bind(this, view);

        SharedPreferences sharedPreferences = act.getSharedPreferences(Constant.SESSION_PREF,
                Context.MODE_PRIVATE);

        // The rating bar's progress drawable is kept so that layers 0, 1 and 2 can be tinted per
        // rank once the stats arrive.
        stars = (LayerDrawable) rating.getProgressDrawable();
        rating.setNumStars(5);
        rating.setMax(5);
        // This maximum of 250 only lasts until a successful response, because every rank branch in
        // onPostExecute resets the maximum to 100.
        pbRango.setMax(250);
        pbRango.setBackgroundColor(Color.GRAY);

        //Si tiene iduser en SharedPreferences --> mostramos su nombre y correo
        if (sharedPreferences.getInt("userid", 0) != 0) {
            iduser = sharedPreferences.getInt("userid", 0);
            txtnombre.setText(sharedPreferences.getString("usuario", ""));
            txtEmail.setText(sharedPreferences.getString("correo", ""));

        }

        if (utils.isConnectingToInternet(act)) {
            // The URL is the constant prefix followed by the numeric id. When offline no request
            // is made and the views keep their inflated defaults.
            new verEstadisticsTask().execute(Constant.JSON_ESTADO_USER + iduser);
        }

        return view;
    }


    /**
     * Obtenemos la puntuación a través de los puntos obtenidos de los usuarios
     * por porcentaje y así mostrando las estrellas en la valoración del usuario.
     **/
    public float ratingTotal(int puntos) {
        // The formula reduces to puntos / 20, so 50 points gives 2.5 stars and 100 points gives
        // 5.0. Points 5 to 13 are pinned to 0.25 (13 would otherwise give 0.65), anything above
        // 100 is capped at 5, and 0 to 4 gives 0 to 0.2.
        int maxPoint = 100, limite = 100, pasos = 20;
        float valoracion = (float) puntos / maxPoint * limite / pasos;

        if (puntos >= 5 && puntos <= 13) {
            return 0.25f;
        } else if (puntos > limite) {
            return 5;
        } else {
            return valoracion;
        }

    }

    /**
     * calcular el progresBar máximo a 100%
     **/
    public int progresBarPorcent(float rating) {
        // calcRating equals rating, so the result is round(rating * 20). For example, 2.5 stars
        // gives 50, 5 gives 100 and 0.25 gives 5, matching a progress bar whose maximum is 100.
        float maxPoint = 100, pasos = 20;
        int limite = 100;
        float calcRating = (rating * maxPoint) / limite;
        return Math.round(calcRating * pasos / maxPoint * limite);
    }

    /**
     * Mostrar las estadisticas del usuario AsyncTask
     **/
    @SuppressLint("StaticFieldLeak")
    private class verEstadisticsTask extends AsyncTask<String, Void, String> {
        /**
         * The non-cancelable dialog blocks the screen from onPreExecute until onPostExecute
         * dismisses it.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(act);
            pDialog.setMessage("Cargando..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // This runs off the main thread. onPostExecute treats a null or empty result as a
            // failed request.
            return JsonUtils.getJSONString(params[0]);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // The dialog is dismissed before parsing, so it closes whether the response succeeds,
            // reports an error or fails to parse.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            if (json != null && json.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    // An "Error" status (compared case-insensitively) shows the server's
                    // "desarrollador_app" message. Any other status is read as success. A missing
                    // key throws JSONException, which is only printed, leaving the rank views
                    // unchanged.
                    if (jsonObject.getString("status").equalsIgnoreCase("Error")) {
                        String mensaje = jsonObject.getString("desarrollador_app");
                        Toast.makeText(act, mensaje, Toast.LENGTH_SHORT).show();
                    } else {
                        String tipoUser = jsonObject.getString("tipouser");
                        int puntos = jsonObject.getInt("puntos");
                        int num_aprobados = jsonObject.getInt("caprobados");
                        int num_desaprobados = jsonObject.getInt("cdesaprobados");

                        // The counts are shown for every rank, before the branch on the user type.
                        txtaprob.setText(String.valueOf(num_aprobados));
                        txtelimin.setText(String.valueOf(num_desaprobados));


                        // For admins and moderators, points are read but not used: the rating is
                        // fixed at 5 and the bar at 100%. Only the tints and the label colour
                        // differ between the two.
                        if (tipoUser.equalsIgnoreCase("A")) {//Administrador

                            txtRango.setTextColor(Color.parseColor("#d32f2f"));
                            txtRango.setText("Admin");
                            stars.getDrawable(2).setColorFilter(getResources().getColor(R
                                    .color.color_red_admin), PorterDuff.Mode.SRC_ATOP);
                            stars.getDrawable(1).setColorFilter(getResources().getColor(R
                                    .color.color_red_admin), PorterDuff.Mode.SRC_ATOP);
                            stars.getDrawable(0).setColorFilter(getResources().getColor(R
                                    .color.color_silver), PorterDuff.Mode.SRC_ATOP);
                            rating.setActivated(false);
                            rating.setRating(5);
                            pbRango.setMax(100);
                            pbRango.setProgress(100);
                            textPorcent.setText("100%");

                        } else if (tipoUser.equalsIgnoreCase("M")) {//Moderador
                            txtRango.setTextColor(Color.parseColor("#3f51b5"));
                            txtRango.setText("Moderador");

                            stars.getDrawable(2).setColorFilter(getResources().getColor(R
                                    .color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                            stars.getDrawable(1).setColorFilter(getResources().getColor(R
                                    .color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                            stars.getDrawable(0).setColorFilter(getResources().getColor(R
                                    .color.color_silver), PorterDuff.Mode.SRC_ATOP);
                            rating.setActivated(false);
                            rating.setRating(5);
                            pbRango.setMax(100);
                            pbRango.setProgress(100);
                            textPorcent.setText("100%");

                        } else {//usuario
                            txtRango.setTextColor(Color.parseColor("#ccac00"));
                            txtRango.setText("usuario");
                            stars.getDrawable(2).setColorFilter(getResources().getColor(R
                                    .color.color_gold_oscuro), PorterDuff.Mode.SRC_ATOP);
                            stars.getDrawable(1).setColorFilter(getResources().getColor(R
                                    .color.color_gold), PorterDuff.Mode.SRC_ATOP);
                            stars.getDrawable(0).setColorFilter(getResources().getColor(R
                                    .color.color_silver), PorterDuff.Mode.SRC_ATOP);
                            // Example: 50 points gives a rating of 2.5, shown in 0.01 steps so the
                            // half star is drawn, and then a bar value of 50 displayed as "50%".
                            float rangoUser = ratingTotal(puntos);
                            rating.setStepSize(0.01f);
                            rating.setActivated(false);
                            rating.setRating(rangoUser);
                            int puntos_progress = progresBarPorcent(rangoUser);
                            pbRango.setMax(100);
                            pbRango.setProgress(puntos_progress);
                            textPorcent.setText(String.valueOf(puntos_progress) + "%");


                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null or empty response only shows a toast, and the counts and rank keep their
                // inflated defaults.
                Toast.makeText(act, "Error json AsyncTask", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
