/*
 * Callbacks through which CommentsPresenter hands a user's comments, an error text and progress
 * start and end to the screen.
 */
package org.bravilor.internetgratisandroid.ui.fragment.comments;

import java.util.List;

import org.bravilor.internetgratisandroid.model.entComentarios;

public interface CommentsView {

	void onResponseComents(List<entComentarios> listacomentarios);

	void onError(String error);

	void onShowProgress();

	void onHideProgress();

}
