/*
 * Callbacks a detail screen implements to receive post comments, error texts and progress start
 * and end from DetailPresenter.
 */
package org.bravilor.internetgratisandroid.ui.detail;

import java.util.List;

import org.bravilor.internetgratisandroid.model.entComentarios;

public interface DetailView {

	void onResponseComents(List<entComentarios> listacomentarios);

	void onError(String msg);

	void onShowProgress();

	void onHideProgress();

}
