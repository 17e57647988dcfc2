/*
 * Builds a registration dialog where the user picks a gallery image and enters a user name,
 * password and email, and registroAsync sends them as a multipart form with action
 * "registroUsuario" to Constant.USUARIO_CONTROLLER. Picking the image goes through
 * startActivityForResult with request code 1. onActivityResult resolves the chosen Uri to a file
 * path with getPath and stores it in filePath, which the task reads later. Without that path the
 * task returns a prompt and sends nothing. On an "OK" status a LoginDialog is opened, and each
 * outcome is reported in a toast.
 */
package org.bravilor.internetgratisandroid.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.JsonUtils;
import org.bravilor.internetgratisandroid.Util.ValidadorUtil;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;

public class RegistroDialog extends DialogFragment {

    private ImageView imgView;
    private static Bitmap bitmap;
    private EditText txtUser, txtPass, txtMail;
    private Button btnRegistrar, btnCancelar;
    private static final String TAG = LoginDialog.class.getSimpleName();
    private String url = "";
    /**
     * Empty until an image is picked. onActivityResult sets it, and it can become null if getPath
     * finds no path; doInBackground treats both cases as having no image.
     */
    public String filePath = "";
    /**
     * Kept so onPostExecute can take a context for its toasts.
     */
    LayoutInflater inflater;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createRegistroDialogo();
    }

    public AlertDialog createRegistroDialogo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        inflater   = getActivity().getLayoutInflater();
        View view  = inflater.inflate(R.layout.dialog_registro, null);

        //StrictMode 
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // Relaxes the policy for the whole calling thread, allowing disk and network operations on
        // it.
        StrictMode.setThreadPolicy(policy);

        imgView      = view.findViewById(R.id.imgRegistro);
        txtUser      = view.findViewById(R.id.editRegUser);
        txtPass      = view.findViewById(R.id.editRegPassword);
        txtMail      = view.findViewById(R.id.editRegCorreo);
        btnRegistrar = view.findViewById(R.id.btnRegistrarse);
        btnCancelar  = view.findViewById(R.id.btnRegCancel);

        builder.setView(view);

        imgView.setOnClickListener(view12 -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 1 must match the check in onActivityResult, or the picked image is
            // ignored.
            startActivityForResult(intent, 1);
        });

        btnRegistrar.setOnClickListener( view1 -> {

            // Fields are checked in the order user, password, email, and each must be 1 to 45
            // characters long. For example, a 46-character user name gets "Ingresar un Usuario"
            // and nothing else is checked. The email format is checked only after its length
            // passes, and the task starts only when the connection check returns true.
            if (txtUser.getText().toString().length() == 0 || txtUser.getText().toString().length() >45) {
                txtUser.setError("Ingresar un Usuario");
            }

            else if (txtPass.getText().toString().length() == 0 || txtPass.getText().toString().length() >45) {
                txtPass.setError("Ingresar una Contraseña");
            }

            else if (txtMail.getText().toString().length() == 0 || txtMail.getText().toString().length() >45) {
                txtMail.setError("Ingresar un Correo");
            }

            else if (!ValidadorUtil.validarEmail(txtMail.getText().toString()))
            {
                txtMail.setError("Ingresar un Correo valido");
            }

            else if( utils.isConnectingToInternet(getActivity()) )
            {
                // doInBackground does not read the Boolean argument.
                new registroAsync().execute(true);

            }

        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return builder.create();
    }

    @SuppressLint("StaticFieldLeak")
    public class registroAsync  extends AsyncTask<Boolean, Void, String> {

        /**
         * Captured when the click constructs the task, so the values sent are the ones in the
         * fields at that moment.
         */
        String strUsuario = txtUser.getText().toString(),
                strPass  = txtPass.getText().toString(),
                strMail  = txtMail.getText().toString();
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(Boolean... params) {

            String wildercs_app = null;

            try {

                /*** SIN IMAGEN NO SE REGISTRA ** ELSE:
                 * SE ENVIA LA IMAGEN JUNTO A LOS DATOS COMO FORM DATA MULTIPART
                 */
                if( filePath == null || filePath.equals("") || filePath.length() == 0 )
                {
                    // Becomes the toast text without any request being made, so the user sees this
                    // prompt instead of the connection-error strings.
                    wildercs_app = "Seleccionar una imagen";
                }
                else{
                    File FileImg = new File(filePath);
                    // The part is labelled image/jpeg whatever the file's real type. It carries
                    // the file's own name, for example "a.png" for "/pics/a.png".
                    RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), FileImg
                    );


                    /** DATOS A ENVIAR ***/
                    MultipartBody formBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("Action", "registroUsuario")
                            .addFormDataPart("imagen", FileImg.getName(), body)
                            .addFormDataPart("user", strUsuario)
                            .addFormDataPart("pass", strPass)
                            .addFormDataPart("mail", strMail)
                            .build();


                    JSONObject resultado = JsonUtils.enviarMultipartData(Constant.USUARIO_CONTROLLER, formBody);

                    // Both branches return the server's "wildercs_app" text. Only the OK branch
                    // opens a LoginDialog, through getActivity()'s support fragment manager.
                    if (resultado.getString("status").equalsIgnoreCase("OK")) {
                        wildercs_app = resultado.getString("wildercs_app");
                        LoginDialog loginDialog = new LoginDialog();
                        loginDialog.show(getActivity().getSupportFragmentManager(), "LoginDialog");
                    } else {
                        wildercs_app = resultado.getString("wildercs_app");
                    }
                }

            } catch (Exception e) {
                // Any exception, including one from the request or from a missing key, ends here
                // and leaves the result null. onPostExecute shows a null result as the two
                // connection-error strings.
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }


            return wildercs_app;
        }


        /*******
         *
         *     STARTING THE PROGRESS DIALOG*
         *
         ***********/
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Cargando..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if( pDialog!=null && pDialog.isShowing() )
            {
                pDialog.dismiss();
            }

            // The dialog is not dismissed here, so the user can correct the fields and send again.
            if ( result == null || result.equals("")){
                Toast.makeText(inflater.getContext(), RegistroDialog.this.getString(R.string.conne_msg4) + " \n " + RegistroDialog.this.getString(R.string.conne_msg5), Toast.LENGTH_LONG).show();

            }
            else {
                Toast.makeText(inflater.getContext(), result, Toast.LENGTH_LONG).show();
            }
        }

    }


    /***********
     * *****************
     * ********************* CONSEGUIR LA IMAGEN, Y SU RUTA *****************
     * *****************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a cancelled pick, leaves filePath and the preview unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Get the url from data
            Uri selectedImageUri = data.getData();
            // Get the path from the Uri

            filePath = getPath(selectedImageUri);

            // The extension is the text after the last dot, for example "png" from "/pics/a.png".
            // If there is no dot, lastIndexOf returns -1 and the whole path is used. A picture
            // without a file path has no extension, and registering then asks for an image.
            String ext = filePath == null ? "" : filePath.substring(filePath.lastIndexOf(".") + 1);
            // The preview is set from the Uri even when the extension check below fails.
            imgView.setImageURI(selectedImageUri);


            try {
                // Matching is case-sensitive, so "JPG" triggers the warning. The check only warns
                // and leaves filePath as set above.
                if (ext.equals("img") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("gif") || ext.equals("png")) {

                } else {
                    Snackbar.make(getActivity().getCurrentFocus(), "Seleccionar solo Imagenes", Snackbar.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


    int column_index;
    String imagePath;
    /**
     * Queries the MediaStore DATA column for the Uri and returns the first row's value, which is
     * also kept in imagePath. It returns null when that row has no stored path.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        imagePath = cursor.getString(column_index);

        return cursor.getString(column_index);
    }



}
