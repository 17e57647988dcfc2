/*
 * Shows the app version, starts the billing client, subscribes to the news topic and loads an
 * interstitial ad before moving on to MainActivity. Billing callbacks set the shared
 * Constant.hiddeads flag from the subscription state. Ten seconds after start, a scheduled check
 * shows the loaded ad, skips it when hiddeads is set, or goes home if no ad loaded. The ad
 * listener also goes home when the ad fails to load or is closed.
 */
package org.bravilor.internetgratisandroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.ui.BaseActivity;
import org.bravilor.internetgratisandroid.ui.home.MainActivity;

public class SplashActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    private final String TAG = SplashActivity.class.getSimpleName();
    private BillingProcessor bp;
    private InterstitialAd mInterstitialAd;
    private ProgressBar mProgressBar;
    private ScheduledExecutorService scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        TextView version = findViewById(R.id.txtVersion);
        mProgressBar = findViewById(R.id.progressBar);
        // The billing license key comes from the native library through App.
        bp = BillingProcessor.newBillingProcessor(this, App.getInstance().getLicePucharse(), this);
        bp.initialize();

        version.setText(utils.getVersion(this));

        //Inicia el Layout de publicidad
        prepareAd();
        //Subscribirse forse al canal de notificaciones
            onSubscribeToTopic("news");

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i("Ads", "onAdFailedToLoad " + errorCode);
                    // A failed load skips the ad and goes straight to MainActivity.
                    goHome();
                }

                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    // Code to be executed when the interstitial ad is closed.
                    goHome();
                }
            });

            loadInstertitial();

    }

    private void prepareAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_publisher_interstitial_id));
        // Requests carry a test device id from resources, so that device receives test ads.
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getResources().getString(R.string.testDeviceID)).build());
    }

    private void onSubscribeToTopic(String topicname) {
        FirebaseMessaging.getInstance().subscribeToTopic(topicname)
                .addOnCompleteListener(task -> {
                    String msg = getString(R.string.msg_subscribed,topicname);
                    if (!task.isSuccessful()) {
                        msg = getString(R.string.msg_subscribe_failed,topicname);
                    }
                    Log.d(TAG, msg);
                    // The toast reports subscription success or failure each time the splash
                    // screen starts.
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library handles results of its own purchase flow; any other result goes to
        // the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void goHome() {
        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        // Finishing the splash removes it from the back stack, so Back from MainActivity does not
        // return here.
        this.finish();
        startActivity(i);
    }

    void loadInstertitial() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The task fires on the scheduler thread but posts its work to the UI thread, because
        // views and the ad must be touched there. The first run comes after 10 seconds, and the
        // shutdown at its end stops the fixed-rate repeats, so in practice it acts once.
        scheduler.scheduleAtFixedRate(() -> runOnUiThread(() -> {
            if (mInterstitialAd.isLoaded()) {
                mProgressBar.setVisibility(View.GONE);
                // Subscribers skip the ad even when it has loaded.
                if (Constant.hiddeads) {
                    goHome();
                } else {
                    mInterstitialAd.show();
                }
            }else {
                    goHome();
            }

            scheduler.shutdown();
        }), 10, 10, TimeUnit.SECONDS);
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        changeHiddenAds();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        changeHiddenAds();
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        Toast.makeText(getApplicationContext(),"errorCode: " + errorCode ,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingInitialized() {
        changeHiddenAds();
    }

    private void changeHiddenAds() {
        boolean isSubscribed = false;
        String idSubscription = App.getInstance().getSubscription_ID();
        // This is null when no subscription transaction is known for this id, which leaves
        // isSubscribed false.
        TransactionDetails subscription = bp.getSubscriptionTransactionDetails(idSubscription);
        if (subscription != null ){
            isSubscribed = subscription.purchaseInfo.purchaseData.autoRenewing;
        }
        // Ads are hidden only when the library reports an active subscription and its purchase is
        // auto-renewing; a subscription that is still active but no longer renewing keeps ads
        // shown.
        Constant.hiddeads = bp.isSubscribed(App.getInstance().getSubscription_ID()) && isSubscribed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the billing processor unbinds it from the billing service when the activity
        // ends.
        if (bp != null) {
           bp.release();

        }
        if (scheduler !=null){
            // This stops the pending check if the activity is destroyed before it ran, so the
            // check does not act on a finished activity.
            if (!scheduler.isShutdown()){
                scheduler.shutdown();
            }
        }
    }
}
