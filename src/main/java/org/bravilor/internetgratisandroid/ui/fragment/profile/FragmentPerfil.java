/*
 * Shows the signed-in user's profile from the session preferences and lets the user change the
 * profile photo. onCreateView reads the user id, name, mail and photo, then loads the photo. It
 * wires the two cards to the password and data dialogs and the floating button to a gallery
 * picker. The picked image comes back in onActivityResult, where getPath turns its URI into a file
 * path kept in filePath, and changeImgProfile then sends that file through ProfilePresenter. The
 * presenter answers through the ProfileView methods here, which show toasts or a loading dialog
 * and store the returned photo name.
 */
package org.bravilor.internetgratisandroid.ui.fragment.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.bravilor.internetgratisandroid.Dialog.ActualizarMisDatosDialog;
import org.bravilor.internetgratisandroid.Dialog.CambiarPassDialog;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;

public class FragmentPerfil extends Fragment implements ProfileView {

    private SharedPreferences config;
    private Activity act;
    /**
     * Stays 0 unless the session held a positive user id when the view was created. It is sent as
     * the user id of the upload.
     */
    private int iduser = 0;
    /**
     * Set by onActivityResult and read by changeImgProfile; "" means there is no usable file.
     */
    private String filePath = "";

    @BindView(R.id.imgRegistro)
    ImageView image;

    @BindView(R.id.texto_nombre)
    TextView txtNombre;
    @BindView(R.id.texto_email)
    TextView txtEmail;

    @BindView(R.id.fabImagen)
    FloatingActionButton fabImagen;
    @BindView(R.id.cardCambiarPass)
    CardView cardView;
    @BindView(R.id.cardCambiarDatos)
    CardView cardViewDatos;


    private ProfilePresenter mPresenter;
    private SweetAlertDialog progressDialog;

    public FragmentPerfil() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_perfil, container, false);
        act = getActivity();
        ButterKnife.bind(this,v);
        mPresenter = new ProfilePresenter(this);
        config = act.getSharedPreferences(Constant.SESSION_PREF, Context.MODE_PRIVATE);



        // These options apply only to the two full-URL photo branches below; the branch that
        // builds a server path loads without them.
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // Loading profile image
        if (config.getInt("userid", 0) > 0 ) {
            // The session is read only when the stored id is positive; otherwise the name and mail
            // texts keep what the layout gives them.
            iduser = config.getInt("userid", 0);
            // Photos of admin users, whose type is "A" in either case, sit under "admin/"; all
            // other photos sit under "users/".
            String dir = "users/";
            if( config.getString("tipouser","").equalsIgnoreCase("A") ){dir = "admin/";}
            // A stored photo value that holds either of two host strings is already a full URL, so
            // it is loaded as it stands.
            if( config.getString("foto","").contains("fbcdn.net") ){
                Glide.with(this).load(config.getString("foto","")).apply(options).into(image);
            }else {
                if( config.getString("foto","").contains("googleusercontent.com") ){
                    Glide.with(this).load(config.getString("foto","")).apply(options).into(image);
                }else {
                    // Otherwise the value is a file name placed after the user image prefix and
                    // the folder, so "p.jpg" for an admin becomes the prefix plus "admin/p.jpg".
                    Glide.with(act)
                            .load(Constant.IMG_USUARIO + dir + config.getString("foto", ""))
                            .into(image);
                }
            }
            txtNombre.setText(config.getString("usuario",""));
            txtEmail.setText(config.getString("correo",""));
        }

        // getFragmentManager can return null when the fragment is not attached. In that case
        // neither card responds to taps.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            cardView.setOnClickListener(v1 -> new CambiarPassDialog().show(fm, "CambiarPassDialog"));
            cardViewDatos.setOnClickListener(v12 -> new ActualizarMisDatosDialog().show(fm, "ActualizarMisDatosDialog"));
        }

        fabImagen.setOnClickListener(v13 -> {
            // The session id is read again at tap time instead of using iduser.
            if (config.getInt("userid",0) > 0 ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // NO tiene permiso a la memoria, desea pedirlo?
                    if (act.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The permission is requested through the Activity with code 1, and the
                        // picker does not open on this tap. Nothing in this fragment reopens it
                        // after the permission is granted, so the user has to tap again.
                        act.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        // SI tiene permiso a la memoria
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        // Code 1 is the code onActivityResult checks to recognise the picker's
                        // answer.
                        startActivityForResult(intent, 1);
                    }
                } else {
                    // Es una version inferior a la 23
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                }
            }else {
                Toast.makeText(act.getApplicationContext(), "Necesitas iniciar sesion",Toast.LENGTH_LONG).show();
            }
        });


        return v;
    }

    /**
     * Builds the upload from filePath and the session name and type. The body is always declared
     * as image/jpeg, whatever the file's extension.
     */
    private void changeImgProfile() {

        String nombre = config.getString("usuario","");
        String tipo = config.getString("tipouser","");
        if (filePath != null && !filePath.equals("") && filePath.length() != 0) {
            File imagen = new File(filePath);
            RequestBody fullBody = RequestBody.create(MediaType.parse("image/jpeg"), imagen);

            // The file's own name, not its full path, becomes the name of the uploaded file.
            mPresenter.changeImageProfile(String.valueOf(iduser), nombre
                    ,tipo, imagen.getName(), fullBody);
        }else {
            onShowError("Seleccionar una imagen");
        }
    }

    @Override
    public void onSuccess(String message, String image) {
        // The returned name replaces "foto", so the next onCreateView loads the new photo. The
        // view already shows the picked image, set in onActivityResult.
        config.edit().putString("foto",image).apply();
        Toast.makeText(act.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onShowError(String message) {
        Toast.makeText(act.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowProgress() {
        // Any dialog still on screen is cancelled first, so repeated calls leave only one dialog
        // showing.
        onHideProgress();
        progressDialog = utils.showLoadingDialog(act);
    }

    @Override
    public void onHideProgress() {
        // With no dialog, or one already closed, this does nothing, so the presenter can call it
        // on every outcome.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent rData) {
        super.onActivityResult(requestCode, resultCode, rData);
        // Only the picker's request code with an OK result is handled; a cancelled pick changes
        // nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = rData.getData();
            filePath = getPath(uri);
            // Takes the text after the last dot, so "/x/a.jpeg" gives "jpeg". With no dot the
            // whole path is used. The match below is case-sensitive, so "JPG" is rejected, and so
            // is a picture without a file path, which getPath gives as "".
            String extension = filePath.substring(filePath.lastIndexOf(".")+1);
            // The preview is set before the extension check, so a rejected file still appears in
            // the image view.
            image.setImageURI(uri);
            // Any exception thrown while building the upload is printed and dropped, and filePath
            // keeps the picked path.
            try {
                if (extension.equals("img") || extension.equals("jpg") || extension.equals("jpeg") || extension.equals("gif") || extension.equals("png")) {
                    changeImgProfile();
                }else {
                    Toast.makeText(act.getApplicationContext(), "Seleccionar solo Imagenes",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public String getPath(Uri uri) {
        String filePath = "";
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = act.getContentResolver().query(
                uri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst() && cursor.getString(columnIndex) != null) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return filePath;
    }
}
