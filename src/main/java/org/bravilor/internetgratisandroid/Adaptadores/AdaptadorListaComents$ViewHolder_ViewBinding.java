/*
 * Binds the seven views of one comment row from its inflated layout into the fields of
 * AdaptadorListaComents.ViewHolder, and clears them again. The constructor runs the lookups once
 * for each holder and stores the target. unbind() is the only way back, and it may be called just
 * once per binding.
 */
package org.bravilor.internetgratisandroid.Adaptadores;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.bravilor.internetgratisandroid.R;

public class AdaptadorListaComents$ViewHolder_ViewBinding implements Unbinder {

    private AdaptadorListaComents.ViewHolder target;

    @UiThread
    public AdaptadorListaComents$ViewHolder_ViewBinding(AdaptadorListaComents.ViewHolder target, View source) {
        this.target = target;

        // Each lookup searches the row view by id and casts to the given class, failing right away
        // if a view is missing or of another type; the quoted field name only labels that failure.
        target.tvTitulo = Utils.findRequiredViewAsType(source, R.id.txtTitComent, "field 'tvTitulo'", TextView.class);
        target.tvDescripcion = Utils.findRequiredViewAsType(source, R.id.txtComentDesc, "field 'tvDescripcion'", TextView.class);
        target.tvFecha = Utils.findRequiredViewAsType(source, R.id.txtComenFecha, "field 'tvFecha'", TextView.class);
        target.tvUserComent = Utils.findRequiredViewAsType(source, R.id.txtUserComent, "field 'tvUserComent'", TextView.class);
        target.tvTipoUsu = Utils.findRequiredViewAsType(source, R.id.txtUserTipo, "field 'tvTipoUsu'", TextView.class);
        target.ivFoto = Utils.findRequiredViewAsType(source, R.id.imgUserComent, "field 'ivFoto'", ImageView.class);
        target.rbRating = Utils.findRequiredViewAsType(source, R.id.rbComentRank, "field 'rbRating'", AppCompatRatingBar.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and this.target nulled before the fields are cleared, so a second
        // unbind() reaches the null check and throws instead of clearing twice.
        AdaptadorListaComents.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitulo= null;
        target.tvDescripcion = null;
        target.tvFecha = null;
        target.tvUserComent = null;
        target.tvTipoUsu = null;
        target.ivFoto = null;
        target.rbRating = null;

    }
}
