/*
 * Shows favorite tutorials in a RecyclerView, each row with a title, a comment count and an image
 * loaded by Glide, and filters them by title as the user types. The constructor keeps the given
 * list as the displayed one and copies it into a second list that serves as the unfiltered source.
 * buscarTuto rebuilds the displayed list from that copy. A row click hands that row's Pojo to the
 * listener passed in.
 */
package org.bravilor.internetgratisandroid.Adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bravilor.internetgratisandroid.Favorito.Pojo;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.config.Constant;

public class AdaptadorFavoritos extends RecyclerView.Adapter<AdaptadorFavoritos.ViewHolder> {
    private List<Pojo> items;
    private ArrayList<Pojo> arraylist;
    private Pojo pojo;

    // Define listener member variable
    private final OnItemClickListener listener;
    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(Pojo pojo);
    }


    public AdaptadorFavoritos(List<Pojo> items, OnItemClickListener listener) {
        // The caller's list is held, not copied, so buscarTuto clears and refills the caller's own
        // list too.
        this.items = items;
        this.listener = listener;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(this.items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lista_favoritos, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        pojo = items.get(position);
        holder.nombre.setText(pojo.getNombretuto());
        holder.tvNComents.setText(" "+pojo.getNcoments());
        // Images are center-cropped, and only the transformed result is cached on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(holder.itemView.getContext())
                .load(Constant.IMG_TUTORIAL + pojo.getImgtuto())
                .apply(options)
                .into(holder.imagen);

            // Each bind sets a fresh click listener, so a recycled row always reports the item now
            // at its position.
            holder.bind(items.get(position),listener);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imagentuto)
        ImageView imagen;

        @BindView(R.id.titulo)
        TextView nombre;

        @BindView(R.id.tvNComents)
        TextView tvNComents;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(final Pojo pojo, final OnItemClickListener listener) {
            itemView.setOnClickListener(v -> {
                listener.onItemClick(pojo);
            });


        }

    }

    public void buscarTuto(String text) {
        // Lower-casing both the query and each title with the default locale makes the match
        // case-insensitive: for example, "Wifi" matches a title "Free WIFI tips".
        text = text.toLowerCase(Locale.getDefault());
        items.clear();
        // An empty query restores every original item.
        if (text.length()==0){
            items.addAll(arraylist);
        }else {
            for (Pojo pojo: arraylist) {
                if (pojo.getNombretuto().toLowerCase(Locale.getDefault()).contains(text)){
                    items.add(pojo);
                }
            }
        }
        // A full refresh is used because any number of rows may have changed.
        notifyDataSetChanged();
    }
}
