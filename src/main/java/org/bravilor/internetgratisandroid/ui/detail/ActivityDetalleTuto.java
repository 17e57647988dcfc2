/*
 * Copies the post's fields from the intent extras into the int and text fields, binds the views,
 * then loads the image and the HTML description. The favourite toggle and the share action reuse
 * those same fields, and the favourite state lives in the local DatabaseHandler, read again on
 * each click. When a network is connected, DetailPresenter is asked for the comments; the
 * DetailView methods below draw them, show errors as toasts and manage the single progress dialog.
 */
package org.bravilor.internetgratisandroid.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flaviofaria.kenburnsview.KenBurnsView;

import java.util.List;

import org.bravilor.internetgratisandroid.Adaptadores.AdaptadorListaComents;
import org.bravilor.internetgratisandroid.Dialog.ComentarDialog;
import org.bravilor.internetgratisandroid.Favorito.DatabaseHandler;
import org.bravilor.internetgratisandroid.Favorito.Pojo;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.model.entComentarios;
import org.bravilor.internetgratisandroid.ui.BaseActivity;

/**
 * One post: header image, title, HTML description and its comments, with favourite, share and
 * comment actions. The post arrives in the intent's extras.
 */
public class ActivityDetalleTuto extends BaseActivity implements DetailView {
    @BindView(R.id.image_paralax)
    KenBurnsView image_paralax;
    @BindView(R.id.webDescripcion)
    WebView webdesc;
    @BindView(R.id.lay_review)
    LinearLayout lay_review;
    @BindView(R.id.lay_fav)
    LinearLayout lay_fav;
    @BindView(R.id.lay_share)
    LinearLayout lay_share;
    @BindView(R.id.text_dfavimg)
    ImageView text_dfavimg;
    @BindView(R.id.recicladordet)
    RecyclerView reciclador;

    private DatabaseHandler db;
    private SweetAlertDialog progressDialog;
    /**
     * These defaults hold only when the intent has no extras; with extras, a missing int key gives
     * 0.
     */
    private int idtuto = 0, idpais = 0, ncoment = 0;
    /**
     * With extras present, a missing text key gives null in place of the empty text.
     */
    private String titulo = "", imagen = "", descrip = "", fecha = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_tuto);
        // Must run after setContentView, or the @BindView fields find no views.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            idtuto = bundle.getInt("idtuto");
            idpais = bundle.getInt("idpais");
            titulo = bundle.getString("titulotuto");
            imagen = bundle.getString("imgtuto");
            descrip = bundle.getString("descrip");
            fecha = bundle.getString("fecha");
            ncoment = bundle.getInt("ncoment");
        }
        // ComentarDialog comments on this post, whichever screen opened it.
        Constant.INT_STATIC_IDTUTO = idtuto;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar just above makes the action bar non-null here.
        getSupportActionBar().setTitle(titulo);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_36dp));
        toolbar.setNavigationOnClickListener(v -> finish());

        // RESOURCE keeps the decoded, center-cropped image on disk instead of the downloaded
        // original.
        RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // An imagen of "a.png" loads BASE_URL + "img/tutoriales/a.png".
        Glide.with(this).load(Constant.IMG_TUTORIAL + imagen).apply(options).into(image_paralax);
        // A null base URL loads the page as about:blank, so relative links and images in the
        // description do not resolve against the server.
        webdesc.loadDataWithBaseURL(null, descrip, "text/html", "UTF-8", null);

        // The layout manager is set now; the adapter comes only when the comments arrive.
        reciclador.setLayoutManager(new LinearLayoutManager(this));

        db = new DatabaseHandler(this);
        mostrarFavorito();
        lay_fav.setOnClickListener(v -> {
            // The stored row, not a field, decides the state, so the toggle stays right even if
            // the favourite changed on another screen.
            if (db.obtenerFavXIDTuto(idtuto).isEmpty()) {
                // Every field from the extras goes in, so the favourite row holds the post as this
                // screen received it.
                db.AgregarFavorito(new Pojo(idtuto, idpais, titulo, imagen, descrip, fecha, ncoment));
            } else {
                // Only the id is given to the delete.
                db.EliminarFav(new Pojo(idtuto));
            }
            // Redrawn from the database after the write, so the icon shows what was stored.
            mostrarFavorito();
        });
        lay_share.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Only the title is shared, with no link or image.
            intent.putExtra(Intent.EXTRA_TEXT, titulo);
            startActivity(Intent.createChooser(intent, "Compartir"));
        });
        lay_review.setOnClickListener(v -> new ComentarDialog().show(getSupportFragmentManager(), "ComentarDialog"));

        // Offline, no request is made and no message is shown; the list simply stays empty.
        if (utils.isConnectingToInternet(this)) {
            new DetailPresenter(this).getComents(String.valueOf(idtuto));
        }
    }

    private void mostrarFavorito() {
        text_dfavimg.setImageResource(db.obtenerFavXIDTuto(idtuto).isEmpty()
                ? R.drawable.ic_fav_off : R.drawable.ic_fav_on);
    }

    @Override
    public void onResponseComents(List<entComentarios> listacomentarios) {
        // Each answer builds a new adapter, replacing any earlier list; tapping a comment shows
        // its title.
        reciclador.setAdapter(new AdaptadorListaComents(this, listacomentarios,
                item -> showToast(item.getTitulocoment())));
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowProgress() {
        // Cancels any dialog still shown first, so two progress calls in a row leave one dialog on
        // screen, not two.
        onHideProgress();
        progressDialog = utils.showLoadingDialog(this);
    }

    @Override
    public void onHideProgress() {
        // Does nothing before the first onShowProgress, when progressDialog is still null.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
    }
}
