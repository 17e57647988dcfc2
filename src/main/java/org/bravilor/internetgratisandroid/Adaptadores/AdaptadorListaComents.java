/*
 * Feeds a RecyclerView with the comments of an entComentarios list, one item_lista_comentarios row
 * each. onCreateViewHolder inflates a row and the ViewHolder binds its views through ButterKnife.
 * onBindViewHolder then picks the star colours, rating, role label and photo folder from the
 * author's user type, and fills in the text. ratingTotal turns a regular user's points into a star
 * value. Row taps go to the OnItemClickListener, and photo taps show a Toast with the username.
 */
package org.bravilor.internetgratisandroid.Adaptadores;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.model.entComentarios;

public class AdaptadorListaComents extends RecyclerView.Adapter<AdaptadorListaComents.ViewHolder> {

    private List<entComentarios> listac;
    private Activity activity;
    /**
     * stars and entComent are shared scratch fields that every onBindViewHolder call overwrites;
     * they hold only the row being bound at that moment.
     */
    private LayerDrawable stars;
    private entComentarios entComent;

    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(entComentarios item);
    }

    /**
     * The list is kept by reference, so getItemCount and each bind read its current contents;
     * activity is used for colour resources and the Toast.
     */
    public AdaptadorListaComents(Activity activity, List<entComentarios> listac, OnItemClickListener listener) {
        this.activity = activity;
        this.listac = listac;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return listac.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lista_comentarios, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // _multitipo picks the photo folder and stays "users/" unless the author is an admin, so
        // moderators load from "users/" too.
        entComent = listac.get(position);
        String _multitipo = "users/";


        /** VALIDAR RANK USUARIOS **/

        stars = (LayerDrawable) holder.rbRating.getProgressDrawable();

        // getUsuario() and getTipouser() must be non-null. "A" selects the admin look, "M" the
        // moderator look, and any other value falls to the points-based rating.
        if(entComent.getUsuario().getTipouser().equals("A")){//admin
            _multitipo = "admin/";

            // On API 23 and up the progress, secondary-progress and background layers of the
            // rating drawable are tinted; older versions get SRC_ATOP colour filters instead.
            // Every branch sets all three layers, so a recycled row keeps no colour from its last
            // item.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                DrawableCompat.setTint(stars.getDrawable(2), Color.parseColor("#d32f2f")); // Rojo
                DrawableCompat.setTint(stars.getDrawable(1), Color.parseColor("#d32f2f")); // Rojo
                DrawableCompat.setTint(stars.getDrawable(0), Color.parseColor("#c0c0c0")); // silver offset
            } else {
                stars.getDrawable(0).setColorFilter(activity.getResources().getColor(R.color.color_silver),
                        PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(1).setColorFilter(Color.parseColor("#d32f2f"), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(2).setColorFilter(Color.parseColor("#d32f2f"), PorterDuff.Mode.SRC_ATOP);
            }

            // Admins and moderators always show the full five of five stars, whatever their
            // points.
            holder.rbRating.setMax(5);
            holder.rbRating.setRating(5);
            holder.tvTipoUsu.setTextColor( Color.parseColor("#d32f2f") );
            holder.tvTipoUsu.setText("Admin");
            holder.tvTipoUsu.setVisibility(View.VISIBLE);

        }else if(entComent.getUsuario().getTipouser().equals("M")){//moderador

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                DrawableCompat.setTint(stars.getDrawable(2), Color.parseColor("#3f51b5")); // Azul
                DrawableCompat.setTint(stars.getDrawable(1), Color.parseColor("#3f51b5")); // Azul
                DrawableCompat.setTint(stars.getDrawable(0), Color.parseColor("#c0c0c0")); // silver offset
            } else {
                stars.getDrawable(2).setColorFilter(activity.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(1).setColorFilter(activity.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(0).setColorFilter(activity.getResources().getColor(R.color.color_silver),PorterDuff.Mode.SRC_ATOP);
            }

            holder.rbRating.setMax(5);
            holder.rbRating.setRating(5);
            holder.tvTipoUsu.setTextColor( Color.parseColor("#3f51b5") );
            holder.tvTipoUsu.setText("Moderador");
            holder.tvTipoUsu.setVisibility(View.VISIBLE);

        }else {

            // Regular users get the role label hidden (GONE), so a recycled admin or moderator row
            // loses its label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                DrawableCompat.setTint(stars.getDrawable(2), Color.parseColor("#ffd700")); // Gold
                DrawableCompat.setTint(stars.getDrawable(1), Color.parseColor("#ccac00")); // Gold oscuro
                DrawableCompat.setTint(stars.getDrawable(0), Color.parseColor("#c0c0c0")); // silver offset
            } else {
                stars.getDrawable(2).setColorFilter(activity.getResources().getColor(R.color.color_gold), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(1).setColorFilter(activity.getResources().getColor(R.color.color_gold_oscuro),PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(0).setColorFilter(activity.getResources().getColor(R.color.color_silver),PorterDuff.Mode.SRC_ATOP);
            }

            holder.rbRating.setMax(5);
            // A step size of 0.01 lets fractional values such as 0.25 from ratingTotal be drawn
            // instead of being rounded to the bar's default step.
            float rk_usu = ratingTotal( entComent.getRangos().getRpuntos() );
            holder.rbRating.setStepSize(0.01f);
            holder.rbRating.setRating( rk_usu );
            holder.tvTipoUsu.setVisibility(View.GONE);
        }





        // DiskCacheStrategy.RESOURCE stores the centre-cropped image, not the source file. For an
        // admin whose photo is "a.jpg", the URL is Constant.IMG_USUARIO + "admin/a.jpg".
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(holder.itemView.getContext())
                .load(Constant.IMG_USUARIO+_multitipo + entComent.getUsuario().getFoto() )
                .apply(options)
                .into(holder.ivFoto);




        holder.tvTitulo.setText( entComent.getTitulocoment() );
        holder.tvDescripcion.setText( entComent.getDescripcoment() );
        holder.tvFecha.setText( entComent.getFechacoment() );
        holder.tvUserComent.setText( entComent.getUsuario().getUsername() );

        // bind() replaces the row's click listener on every bind, so a tap always reports the item
        // now shown.
        holder.bind(listac.get(position), listener);


        // The click reads the list at the position captured by this bind, not at the holder's
        // current adapter position.
        holder.ivFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(activity, "usuario: "+listac.get(position).getUsuario().getUsername() , Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Uses integer division, so (rpuntos/100)*100/20 is 0 for 0 to 99 and 5 for exactly 100.
     * Points from 5 to 13 then become 0.25 and anything over 100 becomes 5. Examples: 10 gives
     * 0.25, 50 gives 0, 100 gives 5, 250 gives 5.
     */
    public float ratingTotal(int rpuntos)
    {
        float stotal=0;

        // calcula el 5% (division entera)
        stotal = (rpuntos/100)*100/20;

        if(rpuntos>=5 && rpuntos<=13){//principiante 5 - 13
            stotal = 0.25f;
        }else if(rpuntos>100)
        {
            stotal = 5; // mas de 100puntos...
        }

        return stotal;
    }

    /**
     * Field names must match those the generated ViewHolder_ViewBinding assigns; ButterKnife.bind
     * in the constructor fills them from the row view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTitComent) TextView tvTitulo;
        @BindView(R.id.txtComentDesc) TextView tvDescripcion;
        @BindView(R.id.txtComenFecha) TextView tvFecha;
        @BindView(R.id.txtUserComent) TextView tvUserComent;
        @BindView(R.id.txtUserTipo) TextView tvTipoUsu;

        @BindView(R.id.imgUserComent) ImageView ivFoto;

        @BindView(R.id.rbComentRank) AppCompatRatingBar rbRating; /** rating**/


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The listener is stored without a null check, so a null listener fails only when a row is
         * tapped.
         */
        public void bind(final entComentarios item, final OnItemClickListener listener) {
            itemView.setOnClickListener(v -> listener.onItemClick(item));
        }

    }

}
