/*
 * Shows a privacy policy page in a WebView and sends any page that asks for a new window to the
 * device's browser. onCreateView inflates the layout, keeps the hosting Activity for toasts, binds
 * the views and only then starts the load, so the WebView is bound before loadWeb uses it. Load
 * errors appear as short toasts that carry the error description.
 */
package org.bravilor.internetgratisandroid.ui.fragment.privacy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.bravilor.internetgratisandroid.R;

public class FragmentPrivacy extends Fragment {
    private Activity act;
    @BindView(R.id.webView)
    WebView mWebview;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    public FragmentPrivacy() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        act = getActivity();
        ButterKnife.bind(this,v);
        loadWeb();
        return v;

    }

    private void loadWeb() {
        // With multiple-window support on, a link that asks for a new window reaches
        // onCreateWindow. The link target is taken from the last hit test and opened with
        // ACTION_VIEW, and returning false means no new WebView window is made.
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView.HitTestResult result = view.getHitTestResult();
                String data = result.getExtra();
                Context c = view.getContext();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                c.startActivity(browserIntent);
                return false;
            }
        });
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(act, description, Toast.LENGTH_SHORT).show();
            }

            // On API 23 and later the error arrives through this overload. It unpacks the code,
            // description and URL and passes them to the older overload, so both paths show the
            // same toast.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        });
        // With this on, new-window requests go to onCreateWindow above instead of loading in this
        // view.
        mWebview.getSettings().setSupportMultipleWindows(true);
        mWebview.loadUrl("http://privacy.example/privacy_policy.html");

    }

}
