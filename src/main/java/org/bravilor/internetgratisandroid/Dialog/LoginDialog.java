/*
 * Shows the login dialog, which sends a user name and password to the user controller. On success
 * it stores the returned profile in the session preferences and restarts MainActivity as a new
 * task. The fields are prefilled from the login preferences, which hold a remembered user name and
 * a password slot, and the recover button swaps this dialog for ReestablecerPassDialog. The login
 * task reads the fields in onPreExecute, posts them in the background and handles the JSON reply
 * on the main thread. Failures are shown as toasts, and the dialog stays open for another try.
 */
package org.bravilor.internetgratisandroid.Dialog;

import android.annotation.SuppressLint;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.JsonUtils;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.ui.home.MainActivity;

public class LoginDialog extends DialogFragment {

    private static final String TAG = "LoginDialog";

    private EditText txtUsuario, txtPassword;
    Button btnLogin,btnRecuperar;
    /**
     * config is the session store written after a successful login; login keeps the remembered
     * user name and password slot used for prefilling.
     */
    public SharedPreferences config, login;
    CheckBox checkBox;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return createLoginDialogo();
    }

    public AlertDialog createLoginDialogo(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView=inflater.inflate(R.layout.dialog_login,null);
        config = getActivity().getSharedPreferences(Constant.SESSION_PREF, Context.MODE_PRIVATE);
        login = getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
        txtUsuario = dialogView.findViewById(R.id.editUsuario);
        txtPassword = dialogView.findViewById(R.id.editPassword);
        btnLogin = dialogView.findViewById(R.id.buttonLogin);
        btnRecuperar = dialogView.findViewById(R.id.btnRecuperar);
        checkBox = dialogView.findViewById(R.id.recordar_check);
        builder.setView(dialogView);
        // With the default "", a missing key yields empty text, so on first use both fields start
        // blank.
        if (login.getString("usuario","") != null){
            txtUsuario.setText(login.getString("usuario",""));
            txtPassword.setText(login.getString("pass",""));
        }
        btnLogin.setOnClickListener(v -> {
            String username = txtUsuario.getText().toString();
            String password = txtPassword.getText().toString();
            // Both values must be 3 to 45 characters long; e.g. a 2-character user name is
            // rejected and the password is not checked on that click.
            if(username.length()< 3 || username.length() > 45) {
                txtUsuario.setError("Ingresar un Usuario correcto");
            }else if(password.length()< 3 || password.length() > 45) {
                txtPassword.setError("Ingresar una Contraseña correcta");
            }else if (utils.isConnectingToInternet(getActivity())){
                //Codigo para iniciar sesión
                if(checkBox.isChecked()){
                    login.edit().putString("usuario",username).apply();
                    login.edit().putString("pass","").apply();
                }
                new loginTask().execute(true);
            }
        });
        // Shows the recovery dialog on the activity's fragment manager, then closes this one.
        btnRecuperar.setOnClickListener(view -> {
            new ReestablecerPassDialog().show(getActivity().getSupportFragmentManager(),"ReestablecerPassDialog");
            this.dismiss();
        });
        return builder.create();
    }

    @SuppressLint("StaticFieldLeak")
    private class loginTask extends AsyncTask<Boolean,Void, JSONObject> {

        ProgressDialog pDialog;
        String strUser,strPass;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read in onPreExecute on the main thread, just before the request starts.
            strUser = txtUsuario.getText().toString();
            strPass = txtPassword.getText().toString();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Cargando..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Boolean... booleans) {
            // Stays null if the request throws, and onPostExecute treats that like an empty reply.
            JSONObject jsonObject = null;
            try {
                FormBody requestBody = new FormBody.Builder()
                        .add("Action","loginApp")
                        .add("user", strUser)
                        .add("pass", strPass)
                        .build();
                jsonObject = JsonUtils.enviarJsonData(
                        Constant.USUARIO_CONTROLLER,requestBody
                );
            }
            catch (Exception e){
                Log.e(TAG,"Error: "+e.getMessage());
                Toast.makeText(getContext(),"algo salio mal, regresa mas tarde", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (pDialog != null && pDialog.isShowing()){
                pDialog.dismiss();
            }
            // A null or empty object means no reply was parsed; a reply without a status key
            // raises a JSONException, and its message is shown instead.
            if (jsonObject != null && jsonObject.length() != 0){
                try {
                    String mensaje=null;
                    if (jsonObject.getString("status").equalsIgnoreCase("OK")){
                        // Each value is saved with its own apply(); userid is the key the other
                        // dialogs check to decide whether someone is logged in.
                        config.edit().putInt("userid", jsonObject.getInt("iduser")).apply();
                        config.edit().putString("usuario",jsonObject.getString("usuario")).apply();
                        config.edit().putString("clave",jsonObject.getString("clave")).apply();
                        config.edit().putString("correo",jsonObject.getString("correo")).apply();
                        config.edit().putString("foto",jsonObject.getString("foto")).apply();
                        config.edit().putString("tipouser",jsonObject.getString("tipouser")).apply();
                        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
                        getActivity().finish();
                        // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task
                        // and removes the existing activities, so pressing back does not return to
                        // this screen.
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        LoginDialog.this.dismiss();
                    }else {
                        mensaje = jsonObject.getString("wildercs_app");
                        Toast.makeText(getContext(),mensaje,Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException e){
                    String msg = e.getMessage();
                    Toast.makeText(getContext(), msg,Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(getContext(),
                        getString(R.string.conne_msg4)+" \n "+getString(R.string.conne_msg5),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
