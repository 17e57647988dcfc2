/*
 * Loads the comments written by one user and reports them to a CommentsView, in the same flow as
 * the detail presenter: show progress, queue the request, then deliver comments or an error and
 * hide progress.
 */
package org.bravilor.internetgratisandroid.ui.fragment.comments;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import org.bravilor.internetgratisandroid.model.ResponseComents;
import org.bravilor.internetgratisandroid.service.ConexionService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentsPresenter {

	private String TAG = CommentsPresenter.class.getSimpleName();
	private CommentsView mView;
	private ConexionService mService;

	CommentsPresenter(CommentsView mView){
		this.mView = mView;
		if (mService==null){
			mService = new ConexionService();
		}
	}

	/**
	 * userid is sent as text; FragmentComments passes "0" when no user id is stored.
	 */
	void getUserComents(String userid){

		mView.onShowProgress();

		mService.getAPI().getUserComents(userid).enqueue(new Callback<ResponseComents>() {
			@Override
			public void onResponse(@NonNull Call<ResponseComents> call, @NonNull Response<ResponseComents> response) {

				if (response.isSuccessful() && response.body()!=null){
					try {
						if(response.body().getStatus().equalsIgnoreCase("ok")){
							mView.onResponseComents(response.body().getComentarios());
						}else{
							mView.onError("no hay comentarios");
						}
					}catch (Exception e){
						mView.onError(e.getMessage());
					}

				}else {
					mView.onError("ocurrio un error al cargar comentarios");
				}
				// Every onResponse path reaches this line after its view callback, because the
				// exception case is caught above.
				mView.onHideProgress();
			}

			@Override
			public void onFailure(@NonNull Call<ResponseComents> call, @NonNull Throwable t) {
				String error = t.getMessage();
				Log.e(TAG, t.getMessage() + " " + new Exception().getStackTrace()[0].toString());

				if (t instanceof JsonSyntaxException) {
					error = "No hay comentarios en esta entrada..";
				}
				// In onFailure the order is reversed: progress is hidden before the error is
				// shown.
				mView.onHideProgress();
				mView.onError(error);

			}
		});

	}

}
