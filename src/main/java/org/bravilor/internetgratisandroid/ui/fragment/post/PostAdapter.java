/*
 * Turns a list of Post items into RecyclerView rows. Each row shows the title, the description as
 * plain text, a formatted date, the comment count and a remote image, and a tap hands that row's
 * Post to an optional listener. The owner sets the list with setPostList, which refreshes every
 * row. clearAllPostsList empties that same list object in place, so the list the caller passed in
 * is emptied too. Until a list is set, the adapter reports zero items.
 */
package org.bravilor.internetgratisandroid.ui.fragment.post;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

import java.util.List;

import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.DateFortmat;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.model.Post;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<Post> postList;

    PostAdapter() {
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null list is refused with IllegalArgumentException before the field changes, so the list
     * already held stays in place.
     */
    void setPostList(List<Post> list) {
        validatePostList(list);
        this.postList = list;
        this.notifyDataSetChanged();
    }

    void clearAllPostsList() {
        if (postList == null) return;
        if (postList.size() > 0) {
            postList.clear();
        }
        this.notifyDataSetChanged();
    }

    private void validatePostList(List<Post> list) {
        if (list == null) {
            throw new IllegalArgumentException("The list cannot be null");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tutos_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Post data = postList.get(position);
        holder.nombre.setText(data.getNombre());
        // Html.fromHtml parses the description and toString drops the markup, so "<b>Hi</b>" shows
        // as "Hi".
        holder.tvDescrip.setText(Html.fromHtml(data.getDescripcion()).toString());
        holder.tvDate.setText(DateFortmat.formatedDate(data.getFecha()));
        // Two spaces follow the count, so 5 shows as "5  ".
        holder.tvNComents.setText(String.format("%s  ", data.getNcoments()));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The image URL is the tutorial image prefix followed by the post's image name. The image
        // is centre-cropped, and the transformed result is kept in the disk cache.
        Glide.with(holder.itemView.getContext())
                .load(Constant.IMG_TUTORIAL + data.getImagen())
                .apply(requestOptions)
                .into(holder.imagen);
        // The listener is read when the tap happens, not when the row is bound, so a listener set
        // after binding still gets taps. The lambda keeps the Post bound to this row.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onProjectItemClick(data);
            }
        });

    }

    @Override
    public int getItemCount() {
        return postList != null ? postList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the item's place in the list rather than the
        // item itself.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTextView)
        TextView nombre;
        @BindView(R.id.descTextView)
        TextView tvDescrip;
        @BindView(R.id.dateTextView)
        TextView tvDate;
        @BindView(R.id.comentsTextView)
        TextView tvNComents;
        @BindView(R.id.tutoImageView)
        ImageView imagen;

        private ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated fields through package access, so they must not become
            // private.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onProjectItemClick(Post post);
    }
}
