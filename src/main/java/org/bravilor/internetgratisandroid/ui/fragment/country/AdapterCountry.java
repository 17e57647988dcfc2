/*
 * Shows a list of countries as grid cells and opens that country's tutorial list when its image is
 * tapped. onCreateViewHolder inflates a cell and its holder binds the three views.
 * onBindViewHolder fills the name, a count label and an image loaded by Glide from a base path
 * joined to the country's image name. The tap handler records the country name as an analytics
 * user property, then starts the next screen with the country's id, name and image name as extras.
 */
package org.bravilor.internetgratisandroid.ui.fragment.country;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Random;

import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.model.entPais;
import org.bravilor.internetgratisandroid.ui.posts.ActivityListaTutoxPais;

public class AdapterCountry  extends RecyclerView.Adapter<AdapterCountry.ViewHolder> {
    private List<entPais> items;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Activity activity;
    /**
     * Shared by every bind and click, so it holds whichever country was read most recently.
     */
    private entPais entp;
    AdapterCountry(Activity activity, List<entPais> items){
        this.activity=activity;
        this.items=items;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells rather than failing.
        return items != null ? items.size() : 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        entp = items.get(position);
        holder.nombre.setText(entp.getNombrepais());
        // nextInt(29) returns 0 to 28, so adding 2 gives a label from 2 to 30, drawn again on
        // every bind.
        int nro=new Random().nextInt(29)+2;
        holder.desc.setText(nro+" tutorials");
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Images are cached on disk after resizing, and centerCrop fills the square image view.
        Glide.with(holder.itemView.getContext())
                .load(Constant.IMG_PAIS +entp.getImagen())
                .apply(options)
                .into(holder.imagen);

        holder.imagen.setOnClickListener(v->{
            // The lambda captures the position from this bind and looks the item up again at tap
            // time, instead of trusting the shared field.
            entp=items.get(position);
            mFirebaseAnalytics.setUserProperty("click_pais",entp.getNombrepais());
            Intent intent = new Intent(v.getContext(), ActivityListaTutoxPais.class);
            // The country id travels under the key "idcategoria", which the receiving screen must
            // read.
            intent.putExtra("idcategoria", entp.getIdpais());
            intent.putExtra("namepais", entp.getNombrepais());
            intent.putExtra("imageCountry", entp.getImagen());
            activity.startActivity(intent);
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_county,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when items move.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTextView) TextView nombre;
        @BindView(R.id.descTextView) TextView desc;
        @BindView(R.id.imageView) ImageView imagen;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from the row view through the matching binding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }
}
