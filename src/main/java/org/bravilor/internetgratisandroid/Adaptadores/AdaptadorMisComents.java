/*
 * Lists the signed-in user's own comments in a RecyclerView, one item_lista_miscoments row each.
 * Each row shows the tutorial name, title, text, date and country. A coloured label shows whether
 * the comment is approved, pending or deleted. The ViewHolder gets its views through ButterKnife,
 * and every bind sends row taps to the OnItemClickListener with that row's item.
 */
package org.bravilor.internetgratisandroid.Adaptadores;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.model.entComentarios;

public class AdaptadorMisComents extends RecyclerView.Adapter<AdaptadorMisComents.ViewHolder> {

    private List<entComentarios> listac;

    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(entComentarios item);
    }

    /**
     * The list is kept by reference and read again on each getItemCount and bind call; there is no
     * copy.
     */
    public AdaptadorMisComents(List<entComentarios> listac, OnItemClickListener listener) {
        this.listac = listac;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return listac.size();
    }


    @NonNull
    @Override
    public AdaptadorMisComents.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lista_miscoments, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getTutorial() and its getPais() must be non-null, or filling the tutorial and country
        // text fails.
        entComentarios entComent = listac.get(position);

        holder.tvTutoTit.setText(entComent.getTutorial().getNombre());
        holder.tvTitulo.setText( entComent.getTitulocoment() );
        holder.tvDescripcion.setText( entComent.getDescripcoment() );
        holder.tvFecha.setText( entComent.getFechacoment() );
        holder.tvPais.setText( entComent.getTutorial().getPais().getNombrepais() );

        // Status "1" (compared case-insensitively) means approved. Any other value is pending.
        // A deleted comment shows as deleted. getEstadocoment() must be non-null. Each branch
        // sets the visibility of both labels because holders are recycled.
        if(entComent.getEstadocoment().equalsIgnoreCase("1") && entComent.isEliminado() == false) {
            holder.tvEstado.setVisibility(View.VISIBLE);
            holder.tvEstado.setTextColor(Color.parseColor("#4CAF50"));
            holder.tvEstado.setText("Aprobado");
            holder.tvEliminado.setVisibility(View.GONE);
        }else if( entComent.getEstadocoment().equalsIgnoreCase("1") == false && entComent.isEliminado() == false ){
            holder.tvEstado.setVisibility(View.VISIBLE);
            holder.tvEstado.setTextColor(Color.parseColor("#FBC02D"));
            holder.tvEstado.setText("Pendiente..");
            holder.tvEliminado.setVisibility(View.GONE);
        }else if( entComent.isEliminado() == true ){
            holder.tvEstado.setVisibility(View.GONE);
            holder.tvEliminado.setVisibility(View.VISIBLE);
            holder.tvEliminado.setTextColor(Color.parseColor("#E53935"));
            holder.tvEliminado.setText("Eliminado");
        }else{
            holder.tvEliminado.setVisibility(View.GONE);
        }

        // The click listener is set again on every bind so that a recycled holder reports its
        // current item, not the one it showed before.
        holder.bind(listac.get(position), listener);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtMiComentTuto) TextView tvTutoTit;
        @BindView(R.id.txtMiComenTit) TextView tvTitulo;
        @BindView(R.id.txtMiComentDesc) TextView tvDescripcion;
        @BindView(R.id.txtMiComentFecha) TextView tvFecha;
        @BindView(R.id.txtMiComentEstad) TextView tvEstado;
        @BindView(R.id.txtMicomentElimin) TextView tvEliminado;
        @BindView(R.id.txtMicomentPais) TextView tvPais;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * The lambda captures the item and listener given to this call; a null listener fails only
         * when the row is tapped.
         */
        public void bind(final entComentarios item, final OnItemClickListener listener) {
            itemView.setOnClickListener(v -> listener.onItemClick(item));
        }
    }


}
