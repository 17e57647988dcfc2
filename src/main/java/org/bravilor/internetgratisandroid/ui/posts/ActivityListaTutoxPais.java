/*
 * Shows the tutorials of one country in a RecyclerView mixed with native ads, and opens a detail
 * screen when a tutorial is tapped. onCreate reads the country from the intent extras and sets up
 * the header and ad objects. It then asks PostsPresenter for posts and native ads, and the
 * presenter answers through the PostsView callbacks. Posts and ads arrive independently and both
 * paths end in insertAdsInPosts, so the shared mRecyclerViewItems list gets its ads whichever
 * result comes last. A tap either opens the detail screen directly or, on every second tap, goes
 * through an interstitial whose close listener opens the stored post.
 */
package org.bravilor.internetgratisandroid.ui.posts;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.model.Post;
import org.bravilor.internetgratisandroid.ui.BaseActivity;
import org.bravilor.internetgratisandroid.ui.detail.ActivityDetalleTuto;
import org.bravilor.internetgratisandroid.ui.home.MainActivity;

public class ActivityListaTutoxPais extends BaseActivity implements PostsView {
    @BindView(R.id.reciclador)
    RecyclerView reciclador;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.adViewHome)
    AdView mAdView;
    @BindView(R.id.headerImageView)
    ImageView headerImageView;

    private PostsPresenter mPresenter;

    private AdaptadorListaTutos adaptador;

    private SweetAlertDialog progressDialog;
    private InterstitialAd mInterstitialAd;

    /**
     * Holds both Post and UnifiedNativeAd objects; it is passed to each new adapter and cleared on
     * manual refresh.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Native ads from the presenter, kept apart from the list so insertAdsInPosts can place them
     * again after the posts change.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    /**
     * Country id from the "idcategoria" extra; it is sent to the presenter as a string and
     * forwarded to the detail screen.
     */
    private int idpais = 0;
    /**
     * Tap counter for loadInstertitial; it goes 1, then 2 and back to 0, so only every second tap
     * may show the interstitial.
     */
    private int cont = 0;
    private String imageCountry = "";

    /**
     * Last tapped post, read by the interstitial close listener so the right detail opens after
     * the ad.
     */
    private Post itemtuto = new Post();
    private String TAG=ActivityListaTutoxPais.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_tutox_pais);
        ButterKnife.bind(this);
        mPresenter = new PostsPresenter(this);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapser);

        String namepais = "";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, idpais stays 0 and the image name stays empty.
            idpais = bundle.getInt("idcategoria");
            namepais = bundle.getString("namepais");
            imageCountry = bundle.getString("imageCountry");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setToolbar();
        getSupportActionBar().setSubtitle(Html.fromHtml("<small><font color='#FFFFFF'>" + namepais + "</font></small>"));

        collapsingToolbarLayout.setTitle(namepais);

        // Load the country header image
        RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The header URL is the base image path plus the image name from the extras; RESOURCE
        // caching keeps the decoded, cropped image on disk.
        Glide.with(this).load(Constant.IMG_PAIS + imageCountry).apply(options).into(headerImageView);


        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        // Pull-to-refresh stays off here; setRefreshLayoutStart turns it on only during a manual
        // refresh, and onHideProgress turns it off again.
        refreshLayout.setEnabled(false);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_publisher_interstitial_id));
        // Preloads the first interstitial so it may be ready by the second tap.
        requestNewInterstitial();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reciclador.setHasFixedSize(true);
        reciclador.setLayoutManager(layoutManager);


        // Offline, neither request is made and the list stays empty until the refresh item is used
        // while online.
        if(utils.isConnectingToInternet(this)) {
            mPresenter.getPosts(String.valueOf(idpais));
            mPresenter.loadNativeAds();

        }

        if (itemtuto != null) {
            // When the ad closes, a new interstitial is requested for a later tap and the stored
            // post is opened, so the user still reaches the detail.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    intentDetalle(itemtuto);
                }
            });
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_36dp));
        toolbar.setNavigationOnClickListener(v -> ActivityListaTutoxPais.this.finish());
    }

    @Override
    public void onResponsePosts(List<Post> posts) {
        mRecyclerViewItems.addAll(posts);
        // Ads may not have arrived yet; in that case insertAdsInPosts returns early and runs again
        // when the ad loader finishes.
        insertAdsInPosts();
        setAdapterToListview();
    }

    @Override
    public void onResponseNativeAds(UnifiedNativeAd nativeAd) {
        mNativeAds.add(nativeAd);
    }

    @Override
    public void insertAdsInPosts() {
        // With no ads yet, or ads hidden, the list is left as it is.
        if (mNativeAds.size() <= 0  || Constant.hiddeads) {
            return;
        }
        // Old ads are removed first because this method runs after posts load and again after ads
        // load, and a second run must not add duplicates.
        for (Iterator<Object> iterator = mRecyclerViewItems.iterator();
             iterator.hasNext(); ) {
            Object item = iterator.next();
            if (item instanceof UnifiedNativeAd) {
                iterator.remove();
            }
        }

        // Insert the native ads at positions 0, 5, 10, ...
        int index = 0;

        for (UnifiedNativeAd ad : mNativeAds) {
            // An ad is inserted only where its index lies inside the list. With 3 posts and 3 ads,
            // the first ad goes to 0 (size 4) and indexes 5 and 10 are skipped. With 12 posts all
            // three land at 0, 5 and 10, four posts apart.
            if(index < mRecyclerViewItems.size()) {
                mRecyclerViewItems.add(index, ad);
                Log.e(TAG,"WILDER_OFF_INDEX: "+  index +" "+new Exception().getStackTrace()[0].toString());
            }
            index = index + 5;
        }

        // This is only needed when an adapter already exists; on the first posts response,
        // setAdapterToListview runs right after.
        if (adaptador != null) adaptador.notifyDataSetChanged();

    }

    @Override
    public void onError(String string) {
        // The passed message is not shown; the toast always uses the two fixed connection strings.
        showToast(getString(R.string.conne_msg4)+" \n "+getString(R.string.conne_msg5));
    }

    @Override
    public void onShowProgress() {
        // During a swipe refresh the spinner is the indicator, so no dialog is shown. Otherwise
        // any open dialog is cancelled before a new one replaces the reference.
        if(!refreshLayout.isRefreshing()) {
            onHideProgress();
            progressDialog = utils.showLoadingDialog(this);
        }
    }

    @Override
    public void onHideProgress() {
        // Which indicator to hide depends on whether a swipe refresh is running; the swipe gesture
        // is then turned off again.
        if(refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
        }
    }

    public void setAdapterToListview() {

        // A new adapter is built on each call. Its click callback opens the detail directly when
        // ads are hidden and otherwise goes through the interstitial counter.
        adaptador = new AdaptadorListaTutos(mRecyclerViewItems, post -> {
            if(Constant.hiddeads) {
                intentDetalle(post);
            }else {
                loadInstertitial(post);
            }
        });
        adaptador.notifyDataSetChanged();
        reciclador.setAdapter(adaptador);

        // The banner is considered only when ads are shown; loadAdview then decides by list size.
        if(!Constant.hiddeads) {
            loadAdview();
        }
    }


    void loadInstertitial(Post item) {
        // Stored before any show() so the close listener opens this post.
        itemtuto = item;
        cont = cont + 1;
        // First tap: cont becomes 1 and the detail opens. Second tap: cont becomes 2 and resets to
        // 0, and the interstitial shows if it is loaded; otherwise the detail opens at once.
        if (cont == 2) {
            cont = 0;

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }else{
                intentDetalle(item);
            }
        }else {
            intentDetalle(item);
        }
    }

    void loadAdview() {
        // The banner appears only for short lists. For example, 3 posts plus 1 native ad make 4
        // items, below 5, so it loads; at 5 or more items the banner is destroyed and hidden.
        if(mRecyclerViewItems!=null && mRecyclerViewItems.size() < 5) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.testDeviceID))
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            mAdView.loadAd(adRequest);
        }else{
            mAdView.destroy();
            mAdView.setVisibility(View.GONE);
        }
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.testDeviceID))
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void intentDetalle(Post item) {
        Intent intent = new Intent(getApplicationContext(), ActivityDetalleTuto.class);
        // The id is also written to a static field on Constant, next to the intent extra.
        Constant.INT_STATIC_IDTUTO = item.getIdtuto();
        intent.putExtra("idtuto", item.getIdtuto());
        intent.putExtra("idpais", idpais);
        intent.putExtra("titulotuto", item.getNombre());
        intent.putExtra("imgtuto", item.getImagen());
        intent.putExtra("descrip", item.getDescripcion());
        intent.putExtra("fecha", item.getFecha());
        intent.putExtra("ncoment", item.getNcoments());

            startActivity(intent);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        final MenuItem searchItem = menu.findItem(R.id.search);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

        if (null != searchManager) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        // When the search box loses focus, the action view collapses and the query is cleared.
        searchView.setOnQueryTextFocusChangeListener((view, isFocused) -> {
            if (!isFocused) {
                searchItem.collapseActionView();
                searchView.setQuery("", false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newFilter) {
                // The filter is lower-cased with the default locale before the adapter matches it.
                // The null check covers a menu built before the first posts arrive, and returning
                // false keeps SearchView's default handling.
                if (adaptador != null) adaptador.buscarTuto(newFilter.toLowerCase(Locale.getDefault()));

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adaptador != null) adaptador.buscarTuto(query.toLowerCase(Locale.getDefault()));

                return false;
            }
        });

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(ActivityListaTutoxPais.this, MainActivity.class));
            return true;
        } else if (id == R.id.autorenew) {
            // A refresh starts only when online; otherwise the tap is consumed with no effect.
            if(utils.isConnectingToInternet(ActivityListaTutoxPais.this)) {
                setRefreshLayoutStart();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void setRefreshLayoutStart() {
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);

        // Clearing the list and binding an adapter over the empty list removes the old rows while
        // the new request runs.
        if (mRecyclerViewItems.size() > 0) mRecyclerViewItems.clear();

        setAdapterToListview();

        mPresenter.getPosts(String.valueOf(idpais));
        // Ads from earlier loads are dropped, so only the new batch is inserted.
        mNativeAds.clear();
        mPresenter.loadNativeAds();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The banner is paused and resumed with the activity and destroyed in onDestroy.
        if(mAdView!=null) mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Recreates the presenter if it is missing; otherwise onCreate builds it once.
        if(mPresenter ==null) mPresenter = new PostsPresenter(this);
        if(mAdView!=null) mAdView.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if(mAdView!=null) mAdView.destroy();
        super.onDestroy();
    }

}
