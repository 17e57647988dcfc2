/*
 * Lets a logged-in user change their password by sending the old and new password to the user
 * controller. Building the dialog reads the user id from the session preferences. The send button
 * checks that all three fields are filled and that both new entries match, then runs a background
 * task when a connection is available. On a reported success the task blanks the saved password in
 * the login preferences, clears the whole session store and restarts MainActivity, so the user
 * must log in again. The server's message is then shown as a toast and the dialog closes.
 */
package org.bravilor.internetgratisandroid.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Objects;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.JsonUtils;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.ui.home.MainActivity;

public class CambiarPassDialog extends DialogFragment {

    EditText txtPassAntes, txtNuevaPass1, txtNuevaPass2;
    Button btnEnviar;
    /**
     * config is the session store holding the user id and profile; login holds the remembered user
     * name and password slot that LoginDialog uses to prefill its fields.
     */
    public SharedPreferences config, login;
    LayoutInflater inflater;
    int iduser = 0;
    /**
     * Saved once when the dialog is built; the task later uses it to clear preferences and to
     * finish the activity before relaunching.
     */
    Activity mActivity;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return CambiarPassDialogo();
    }

    public AlertDialog CambiarPassDialogo(){
        mActivity = getActivity();
        // requireNonNull throws at once if the fragment is not attached to an activity, rather
        // than failing later inside the builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(mActivity));
        inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_cambiar_password,null);
        config = mActivity.getSharedPreferences(Constant.SESSION_PREF, Context.MODE_PRIVATE);
        login = mActivity.getSharedPreferences("login",Context.MODE_PRIVATE);
        txtPassAntes = view.findViewById(R.id.txtPassAnterior);
        txtNuevaPass1 = view.findViewById(R.id.txtNuevaPass);
        txtNuevaPass2 = view.findViewById(R.id.txtNuevaPass2);
        btnEnviar = view.findViewById(R.id.btnCambiarPass);
        builder.setView(view);
        //condición si esta logeado
        if (config.getInt("userid",0) != 0){
            iduser = config.getInt("userid",0);
        }else {
            Toast.makeText(inflater.getContext(),
                    "Necesitas estar Logeado",
                    Toast.LENGTH_SHORT).show();
            dismiss();
        }
        btnEnviar.setOnClickListener(view12 -> {
            if (txtPassAntes.getText().toString().length() == 0){
                txtPassAntes.setError("ingresar Contraseña anterior!");
            }else if (txtNuevaPass1.getText().toString().length() == 0){
                txtNuevaPass1.setError("ingresar nueva Contraseña!");
            }else if (txtNuevaPass2.getText().toString().length() == 0){
                txtNuevaPass2.setError("vuelva a ingresar nueva Contraseña!");
            }else if (!txtNuevaPass1.getText().toString().equals(txtNuevaPass2.getText().toString())){
                txtNuevaPass1.setError("Contraseñas no coinciden!");
                txtNuevaPass2.setError("Contraseñas no coinciden!");
            }else if (utils.isConnectingToInternet(mActivity)){
                new CambiarPassDialog.cambiarPassTask().execute(true);
            }
        });
        return builder.create();
    }

    @SuppressLint("StaticFieldLeak")
    private class cambiarPassTask extends AsyncTask<Boolean,Void,String>{

        ProgressDialog pDialog;
        /**
         * Captured when the task object is created on the click, so later edits to the fields are
         * ignored.
         */
        String passantes = txtPassAntes.getText().toString();
        String nuevapass1 = txtNuevaPass1.getText().toString();
        /**
         * Set on the background thread only after an OK status; onPostExecute reads it, and it
         * always runs after doInBackground returns.
         */
        boolean cambiada = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Cargando..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(Boolean... booleans) {
            String msg = null;
            try {
                FormBody requestBody = new FormBody.Builder()
                        .add("Action","cambiarPass")
                        .add("idusu", String.valueOf(iduser))
                        .add("clAntes",passantes)
                        .add("clNueva",nuevapass1)
                        .build();
                JSONObject jsonObject = JsonUtils.enviarJsonData(
                        Constant.USUARIO_CONTROLLER,requestBody
                );
                // On OK the remembered password is blanked first, then the session store is
                // cleared; removing userid there is what makes the other dialogs treat the user as
                // logged out.
                if (jsonObject.getString("status").equalsIgnoreCase("OK")){
                    //vaciar preferencias de login
                    login.edit().putString("pass", "").apply();
                    msg = jsonObject.getString("wildercs_app");
                    //vaciar config preferencias
                    SharedPreferences.Editor editor = mActivity.getSharedPreferences(Constant.SESSION_PREF, Context.MODE_PRIVATE).edit();
                    editor.clear();
                    editor.apply();
                    cambiada = true;
                }else {
                    msg = jsonObject.getString("wildercs_app");
                }
            }
            catch (JSONException e){
                Log.e("JSON Parser","Error parsing data "+e.toString());
            }
            return msg;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (pDialog != null && pDialog.isShowing()){
                pDialog.dismiss();
            }
            // The restart is started before the toast; FLAG_ACTIVITY_CLEAR_TOP brings back an
            // existing MainActivity in the task and closes the activities above it instead of
            // stacking a new copy.
            if (cambiada){
                //reiniciar App
                Intent intent = new Intent(getActivity(), MainActivity.class);
                mActivity.finish();//cierro esta ventana
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Exactly one toast is shown per result: a generic error for a null or empty reply,
            // otherwise the server's text.
            if (s == null || s.length() == 0){
                Toast.makeText(inflater.getContext(),
                        "Algo Salio Mal",
                        Toast.LENGTH_LONG).show();
                dismiss();
            }else {
                Toast.makeText(inflater.getContext(),
                        s,
                        Toast.LENGTH_LONG).show();
                dismiss();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }//TASK
}
