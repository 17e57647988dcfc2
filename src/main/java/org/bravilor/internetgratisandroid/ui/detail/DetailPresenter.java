/*
 * Fetches the comments of one post over the network and reports the result to a DetailView.
 * getComents shows progress and queues an asynchronous request. The callback then passes either
 * the comment list or an error text to the view, and hides progress.
 */
package org.bravilor.internetgratisandroid.ui.detail;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import org.bravilor.internetgratisandroid.model.ResponseComents;
import org.bravilor.internetgratisandroid.service.ConexionService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DetailPresenter {

	private String TAG = DetailPresenter.class
			.getSimpleName();
	private DetailView detailView;
	private ConexionService mService;

	DetailPresenter(DetailView detailView) {
		this.detailView = detailView;
		// mService is always null when the constructor runs, so each presenter builds its own
		// ConexionService.
		if (mService == null) {
			mService = new ConexionService();
		}
	}

	void getComents(String id) {

		detailView.onShowProgress();

		mService.getAPI().getComentsPost(id).enqueue(new Callback<ResponseComents>() {
			@Override
			public void onResponse(@NonNull Call<ResponseComents> call, @NonNull Response<ResponseComents> response) {
				// Only a successful response with a body is read further. A status other than ok
				// becomes an error, and an exception while reading, such as a null status, is
				// passed on as its message.
				if (response.isSuccessful() && response.body() != null) {
					try {
						if (response.body().getStatus().equalsIgnoreCase("ok")) {
							detailView.onResponseComents(response.body().getComentarios());
						} else {
							detailView.onError("no hay comentarios");
						}
					} catch (Exception e) {
						detailView.onError(e.getMessage());
					}
				} else {
					detailView.onError("ocurrio un error al cargar comentarios");
				}
				detailView.onHideProgress();
			}

			@Override
			public void onFailure(@NonNull Call<ResponseComents> call, @NonNull Throwable t) {
				String error = t.getMessage();
				Log.e(TAG, t.getMessage() + " " + new Exception().getStackTrace()[0].toString());

				// A JSON parse failure is reported as an entry with no comments instead of the
				// parser's message.
				if (t instanceof JsonSyntaxException) {
					error = "No hay comentarios en esta entrada..";
				}
				detailView.onHideProgress();
				detailView.onError(error);

			}
		});

	}

}
