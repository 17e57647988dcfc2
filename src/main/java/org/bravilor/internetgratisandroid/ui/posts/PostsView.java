/*
 * Callbacks that PostsPresenter uses to report posts, native ads, errors and progress back to its
 * screen; insertAdsInPosts runs once ad loading ends.
 */
package org.bravilor.internetgratisandroid.ui.posts;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

import org.bravilor.internetgratisandroid.model.Post;

public interface PostsView {
    void onResponsePosts(List<Post> liststuto);
    void onResponseNativeAds(UnifiedNativeAd nativeAd);
    void insertAdsInPosts();
    void onError(String string);
    void onShowProgress();
    void onHideProgress();
}
