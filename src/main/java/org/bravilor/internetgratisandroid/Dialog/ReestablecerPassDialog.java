/*
 * Shows a dialog that asks for an email and starts a password recovery request for it. The request
 * starts only when the field is non-empty, passes ValidadorUtil.validarEmail and passes a
 * connection check. recuperarPassTask then shows a progress dialog that cannot be cancelled and
 * sends the "recuperarPass" action with the email to Constant.USUARIO_CONTROLLER off the UI
 * thread. Afterwards it hides the progress, shows the reply's "wildercs_app" text or two
 * connection-error strings in a toast, and closes this dialog.
 */
package org.bravilor.internetgratisandroid.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.JsonUtils;
import org.bravilor.internetgratisandroid.Util.ValidadorUtil;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;

public class ReestablecerPassDialog extends DialogFragment{

    EditText txtMail;
    LayoutInflater inflater;
    Button btnEnviar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createReestablecerPassDialogo();
    }

    private Dialog createReestablecerPassDialogo()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Kept as a field because onPostExecute takes its context for the toasts after the task
        // finishes.
        inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_reestablecer_password,null);
        txtMail = view.findViewById(R.id.editPassCorreo);
        btnEnviar = view.findViewById(R.id.btnPassEnviar);

        builder.setView(view);

        //StrictMode 
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // This policy applies to the whole calling thread, not just this dialog, and allows every
        // disk and network operation on it.
        StrictMode.setThreadPolicy(policy);

        btnEnviar.setOnClickListener(view12 -> {

            // The checks run in order and stop at the first failure, so an empty field gets
            // "Colocar un correo!" and never reaches the validator. When the connection check
            // returns false, this listener starts no task and shows no message.
            if( txtMail.getText().toString().length()==0 ) {
                txtMail.setError("Colocar un correo!");

            }

            else if( !ValidadorUtil.validarEmail(txtMail.getText().toString())) {
                txtMail.setError("Ingresar un Correo valido!");
            }

            else if( utils.isConnectingToInternet(getActivity()) ) {
                // doInBackground does not read the Boolean argument.
                new recuperarPassTask().execute(true);
            }

        });


        return builder.create();
    }


    /*******
     *
     *     STARTING THE PROGRESS DIALOG*
     *
     ***********/

    @SuppressLint("StaticFieldLeak")
    private class recuperarPassTask extends AsyncTask<Boolean, Void, String> {
        /**
         * Read when the click creates the task, so later edits to the field do not change the
         * email that is sent.
         */
        String mail = txtMail.getText().toString();
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Cargando..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(Boolean... params) {
            String wildercs_app = null;
            JSONObject resultado;

            try{
                FormBody formBody = new FormBody.Builder()
                        .add("Action", "recuperarPass")
                        .add("txtEmail", mail)
                        .build();

                resultado = JsonUtils.enviarJsonData(Constant.USUARIO_CONTROLLER, formBody);

                // Both branches read the same key, so the toast shows the server's text whether
                // the status is OK or not. A missing key throws JSONException, which is logged and
                // leaves the result null.
                if (resultado.getString("status").equalsIgnoreCase("OK")) {
                    wildercs_app = resultado.getString("wildercs_app");
                } else {

                    wildercs_app = resultado.getString("wildercs_app");

                }

            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }

            return wildercs_app;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(String strings) {
            super.onCancelled(strings);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            if( pDialog!=null && pDialog.isShowing() )
            {
                pDialog.dismiss();
            }

            // A null result comes from a parse failure. In both branches the dialog is dismissed
            // after the toast.
            if (result == null || result.length() == 0) {
                Toast.makeText(inflater.getContext(), getString(R.string.conne_msg4) + " \n " + getString(R.string.conne_msg5), Toast.LENGTH_LONG).show();
                dismiss();
            } else {
                Toast.makeText(inflater.getContext(), result, Toast.LENGTH_LONG).show();
                dismiss();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

}
