/*
 * Callbacks through which ProfilePresenter reports progress, errors and the uploaded image name.
 */
package org.bravilor.internetgratisandroid.ui.fragment.profile;

public interface ProfileView {

    void onSuccess(String message, String image);
    void onShowError(String message);
    void onShowProgress();
    void onHideProgress();
}
