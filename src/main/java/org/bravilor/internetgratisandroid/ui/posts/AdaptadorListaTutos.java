/*
 * Shows a mixed list in which each element is either a Post or a UnifiedNativeAd; the element's
 * class picks the view type, the holder and the binding. A tap on a post row goes to the listener
 * given at construction. items is the caller's own list, not a copy, so buscarTuto's clearing and
 * refilling change the caller's list too.
 */
package org.bravilor.internetgratisandroid.ui.posts;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.DateFortmat;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.model.Post;

/**
 * Rows of posts and native ads. items is the shown list and may be filtered; copia is the copy
 * taken at construction that every search starts from.
 */
public class AdaptadorListaTutos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type numbers returned by getItemViewType and received by onCreateViewHolder; they only
     * need to differ.
     */
    private static final int TIPO_POST = 0;
    private static final int TIPO_AD = 1;

    private final List<Object> items;
    private final List<Object> copia;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Post post);
    }

    AdaptadorListaTutos(List<Object> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        // Snapshot taken only here: elements the caller adds to its list later are missing from
        // copia, so the first search drops them.
        this.copia = new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an ad counts as a post and is cast to Post when bound.
        return items.get(position) instanceof UnifiedNativeAd ? TIPO_AD : TIPO_POST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TIPO_AD) {
            // ViewHolder is abstract, hence the empty anonymous subclass; the ad view is built in
            // code with no child views inflated.
            return new RecyclerView.ViewHolder(new UnifiedNativeAdView(parent.getContext())) {
            };
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tutos_item, parent, false);
        return new PostViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof UnifiedNativeAd) {
            ((UnifiedNativeAdView) holder.itemView).setNativeAd((UnifiedNativeAd) item);
            // Stops here, since the casts below hold only for posts.
            return;
        }
        Post post = (Post) item;
        PostViewHolder row = (PostViewHolder) holder;
        row.nombre.setText(post.getNombre());
        // Html.fromHtml drops the markup, so "<b>Hola</b>" shows as "Hola".
        row.tvDescrip.setText(Html.fromHtml(post.getDescripcion()).toString());
        // A date not in the server's form is shown as it came.
        row.tvDate.setText(DateFortmat.formatedDate(post.getFecha()));
        row.tvNComents.setText(String.valueOf(post.getNcoments()));
        RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(row.itemView.getContext())
                .load(Constant.IMG_TUTORIAL + post.getImagen())
                .apply(options)
                .into(row.imagen);
        // Set on every bind because holders are recycled; the lambda captures this row's post.
        row.itemView.setOnClickListener(v -> listener.onItemClick(post));
    }

    /**
     * Keeps the posts whose name contains the text (lower case); an empty text restores all.
     */
    public void buscarTuto(String text) {
        // The name is lowered with the same default locale below, so "WIFI" finds "Wifi gratis".
        text = text.toLowerCase(Locale.getDefault());
        // Rebuilt from copia each time, so searches never narrow an already filtered list. With
        // copia [post "Wifi gratis", ad, post "Datos"] and text "wifi", items becomes just the
        // first post; an empty text brings back all three, ad included.
        items.clear();
        if (text.length() == 0) {
            items.addAll(copia);
        } else {
            for (Object item : copia) {
                if (item instanceof Post
                        && ((Post) item).getNombre().toLowerCase(Locale.getDefault()).contains(text)) {
                    items.add(item);
                }
            }
        }
        // Rows can vanish or move in any way, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * The views are looked up once per holder, not once per bind.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        final TextView nombre;
        final TextView tvDescrip;
        final TextView tvDate;
        final TextView tvNComents;
        final ImageView imagen;

        PostViewHolder(View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.titleTextView);
            tvDescrip = itemView.findViewById(R.id.descTextView);
            tvDate = itemView.findViewById(R.id.dateTextView);
            tvNComents = itemView.findViewById(R.id.comentsTextView);
            imagen = itemView.findViewById(R.id.tutoImageView);
        }
    }
}
