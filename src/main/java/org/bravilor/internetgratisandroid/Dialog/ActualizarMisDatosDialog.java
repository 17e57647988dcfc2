/*
 * Shows a dialog that lets a logged-in user edit the email stored for their account and send it to
 * the user controller. Building the dialog reads the user id, name and email from the session
 * preferences, fills the fields and keeps the name field disabled. Pressing save validates the
 * fields. When a connection is available, it starts a background task that posts the form, shows
 * the server's message as a toast and closes the dialog. The task copies the field values when it
 * is constructed on the click, so edits made after that are not sent.
 */
package org.bravilor.internetgratisandroid.Dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import org.bravilor.internetgratisandroid.Util.ValidadorUtil;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;

public class ActualizarMisDatosDialog extends DialogFragment {

    /**
     * Bound in ActualizarMisDatosDialogo and read by the background task, so the task may only be
     * created after the dialog view has been built.
     */
    EditText txtUser, txtEmail;
    Button btnGuardar;
    public SharedPreferences config;
    LayoutInflater inflater;
    /**
     * Copied from the session preferences; 0 matches the default read there and means no user is
     * logged in.
     */
    int iduser = 0;

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return ActualizarMisDatosDialogo();
    }

    public Dialog ActualizarMisDatosDialogo(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_actualizar_mis_datos,null);
        // The session store keeps the logged-in user under the keys userid, usuario and correo,
        // which LoginDialog writes on a successful login.
        config = getActivity().getSharedPreferences(Constant.SESSION_PREF, Context.MODE_PRIVATE);
        txtUser = view.findViewById(R.id.txtUsername);
        txtEmail = view.findViewById(R.id.txtEmail);
        btnGuardar = view.findViewById(R.id.btnCambiarDatos);
        // The user name cannot be changed here; it is still sent with the request alongside the
        // edited email.
        txtUser.setEnabled(false);
        builder.setView(view);
        //condición si esta logeado
        if (config.getInt("userid",0) != 0){
            iduser = config.getInt("userid",0);
            txtUser.setText(config.getString("usuario",""));
            txtEmail.setText(config.getString("correo",""));
        }else {
            Toast.makeText(inflater.getContext(),
                    "Necesitas estar Logeado",
                    Toast.LENGTH_SHORT).show();
            // With no session there is nothing to edit, so the fragment asks to close and shows
            // the toast above instead.
            dismiss();
        }
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so each click marks at most
                // one field; e.g. an empty email shows only "ingresar un Email", not the validity
                // error as well.
                if (txtUser.getText().toString().length() == 0){
                    txtUser.setError("ingresar un Usuario");
                }else if (txtEmail.getText().toString().length() == 0){
                    txtEmail.setError("ingresar un Email");
                }
                else if (!ValidadorUtil.validarEmail(txtEmail.getText().toString())){
                    txtEmail.setError("ingresar un Email Valido");
                }
                else if (utils.isConnectingToInternet(Objects.requireNonNull(getActivity()))){
                    new ActualizarMisDatosDialog.actualizarMisDatosTask().execute(true);
                }
            }
        });
        return builder.create();
    }

    /**
     * Posts the profile update off the main thread and returns the server's message text, or null
     * when the reply lacks the expected keys.
     */
    private class actualizarMisDatosTask extends AsyncTask<Boolean,Void,String>{

        ProgressDialog pDialog;
        /**
         * Field initialisers run when the task object is created on the main thread, capturing the
         * values at click time.
         */
        String strusername = txtUser.getText().toString();
        String stremail = txtEmail.getText().toString();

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
                        .add("Action","actualizarPerfil")
                        .add("idusu", String.valueOf(iduser))
                        .add("user",strusername)
                        .add("mail",stremail)
                        .build();
                JSONObject jsonObject = JsonUtils.enviarJsonData(
                        Constant.USUARIO_CONTROLLER,requestBody
                );
                // Both branches read the same wildercs_app key, so the text shown is whatever the
                // server sends for either success or failure.
                if (jsonObject.getString("status").equalsIgnoreCase("OK")){
                    msg = jsonObject.getString("wildercs_app");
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
            // The progress dialog is closed first so the result toast is not hidden behind it.
            if (pDialog != null && pDialog.isShowing()){
                pDialog.dismiss();
            }
            // A null or empty message means no usable reply, so the generic connection message
            // built from two string resources is shown.
            if (s == null || s.length() == 0){
                Toast.makeText(inflater.getContext(),
                        getString(R.string.conne_msg4)+" \n "+getString(R.string.conne_msg5),
                        Toast.LENGTH_LONG).show();
                dismiss();
            }
            // Any non-null message is shown exactly as the server sent it before the dialog
            // closes.
            if (s != null){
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
