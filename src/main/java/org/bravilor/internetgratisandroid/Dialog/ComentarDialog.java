/*
 * Lets a logged-in user post a comment, with a title and a description, on the tutorial whose id
 * is held in Constant.INT_STATIC_IDTUTO. Building the dialog reads the user id from the session
 * preferences and relaxes the StrictMode thread policy. The send button checks both fields and,
 * with a connection, starts a background task that posts the comment to the user controller. The
 * server's message is shown as a toast and the dialog then closes.
 */
package org.bravilor.internetgratisandroid.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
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
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;

public class ComentarDialog extends DialogFragment {

    EditText txtTitulo,txtDescripcion;
    Button btnEnviar;
    public SharedPreferences config;
    LayoutInflater inflater;
    int iduser = 0;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createComentarDialogo();
    }

    private Dialog createComentarDialogo(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        inflater =getActivity().getLayoutInflater();
        config = getActivity().getSharedPreferences(Constant.SESSION_PREF, Context.MODE_PRIVATE);
        View view=inflater.inflate(R.layout.dialog_comentar,null);
        txtTitulo = view.findViewById(R.id.txtComenTitulo);
        txtDescripcion=view.findViewById(R.id.txtComenDesc);
        btnEnviar=view.findViewById(R.id.btnComenEnviar);
        builder.setView(view);
        // Replaces the calling thread's StrictMode policy with one that permits every operation;
        // the policy belongs to the thread, so it stays in force after the dialog closes.
        StrictMode.ThreadPolicy policy;
        policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        //condición si esta logeado
        if (config.getInt("userid",0) != 0){
            iduser = config.getInt("userid",0);
        }else {
            Toast.makeText(inflater.getContext(),
                    "Necesitas estar Logeado para Comentar",
                    Toast.LENGTH_SHORT).show();
            dismiss();
        }
        // Validation stops at the first empty field; e.g. with both fields empty, only the title
        // is marked.
        btnEnviar.setOnClickListener(view1 -> {
            if(txtTitulo.getText().toString().length()==0){
                txtTitulo.setError("Ingresar Titulo");
            }else if (txtDescripcion.getText().toString().length() == 0){
                txtDescripcion.setError("Ingresar Descripcion");
            }else if (utils.isConnectingToInternet(getActivity())){
                new ComentarDialog.comentarTask().execute(true);
            }
        });
        return builder.create();
    }

    @SuppressLint("StaticFieldLeak")
    private class comentarTask extends AsyncTask<Boolean,Void,String>{

        ProgressDialog pDialog;
        /**
         * Read when the task is constructed on the click, so the text sent is what the fields held
         * at that moment.
         */
        String titulo = txtTitulo.getText().toString();
        String descrip = txtDescripcion.getText().toString();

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
                // The tutorial id is read from the static constant when the request runs, so
                // whatever value it holds then is sent; the user id is the one read when the
                // dialog was built.
                FormBody requestBody = new FormBody.Builder()
                        .add("Action","comentarTuto")
                        .add("ciduser", String.valueOf(iduser))
                        .add("cidtuto", String.valueOf(Constant.INT_STATIC_IDTUTO))
                        .add("ctitulo",titulo)
                        .add("cdesc",descrip)
                        .build();
                JSONObject jsonObject = JsonUtils.enviarJsonData(
                        Constant.USUARIO_CONTROLLER,requestBody
                );
                // Success and failure both return the wildercs_app text, so the server decides
                // what the user reads.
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
            if (pDialog != null && pDialog.isShowing()){
                pDialog.dismiss();
            }
            // A null or empty reply shows the generic connection message built from two string
            // resources.
            if (s == null || s.length() == 0){
                Toast.makeText(inflater.getContext(),
                        getString(R.string.conne_msg4)+" \n "+getString(R.string.conne_msg5),
                        Toast.LENGTH_LONG).show();
                dismiss();
            }
            // A non-null reply is shown verbatim before the dialog closes.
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
    }

}
