/*
 * Binds the seven TextViews of one own-comment row into AdaptadorMisComents.ViewHolder when the
 * holder is built, and nulls them in unbind(). The stored target doubles as a one-shot flag, so
 * unbinding twice throws.
 */
package org.bravilor.internetgratisandroid.Adaptadores;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.bravilor.internetgratisandroid.R;

public class AdaptadorMisComents$ViewHolder_ViewBinding implements Unbinder {

    private AdaptadorMisComents.ViewHolder target;

    @UiThread
    public AdaptadorMisComents$ViewHolder_ViewBinding(AdaptadorMisComents.ViewHolder target, View source) {
        this.target = target;

        // A lookup fails at once when its id is absent from the row layout or the view is not a
        // TextView; the quoted field name is used only in that failure.
        target.tvTutoTit = Utils.findRequiredViewAsType(source, R.id.txtMiComentTuto, "field 'tvTutoTit'", TextView.class);
        target.tvTitulo = Utils.findRequiredViewAsType(source, R.id.txtMiComenTit, "field 'tvTitulo'", TextView.class);
        target.tvDescripcion = Utils.findRequiredViewAsType(source, R.id.txtMiComentDesc, "field 'tvDescripcion'", TextView.class);
        target.tvFecha = Utils.findRequiredViewAsType(source, R.id.txtMiComentFecha, "field 'tvFecha'", TextView.class);
        target.tvEstado = Utils.findRequiredViewAsType(source, R.id.txtMiComentEstad, "field 'tvEstado'", TextView.class);
        target.tvEliminado = Utils.findRequiredViewAsType(source, R.id.txtMicomentElimin, "field 'tvEliminado'", TextView.class);
        target.tvPais = Utils.findRequiredViewAsType(source, R.id.txtMicomentPais, "field 'tvPais'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target before clearing the fields means a repeated unbind() throws at the
        // null check rather than running again.
        AdaptadorMisComents.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTutoTit = null;
        target.tvTitulo = null;
        target.tvDescripcion = null;
        target.tvFecha = null;
        target.tvEstado = null;
        target.tvEliminado = null;
        target.tvPais = null;

    }
}
