/*
 * Shows one image, video page or certificate page loaded from the URL passed in the intent. The
 * Title extra sets the toolbar text and chooses which of three layouts is visible. "Video" and
 * "Image" select those views, and any other title, including none, falls to the certificate view.
 * Images load through Picasso with caching turned off. Video and certificate pages load in
 * WebViews whose clients keep link navigation inside the view and whose chrome clients hide a
 * progress bar at 100 percent. SSL errors from either WebView are passed with their handler to
 * Utility.onSSLErrorDialog.
 */
package com.selnemex.gloriousdiamond.Activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class ViewImgVdCertiActivity extends AppCompatActivity {

    /**
     * Both values come from the starting intent's extras. Url stays null when the URL extra is
     * absent or empty, and Title is null when no title was passed.
     */
    private String Url, Title;

    private LinearLayout lout_Image;
    private RelativeLayout loutVideo, loutCerti;
    private ImageView Img_List;
    private WebView wvVideo, wvCerti;
    private ProgressBar pbVideo, pbCerti;

    private Utility utility;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_img_vd_certi);
        utility = new Utility();

        // Url is read only when the URL extra is non-empty; otherwise it stays null.
        Title = getIntent().getStringExtra("Title");
        if (!utility.isEmpty(getIntent().getStringExtra("URL"))) {
            try {
                Url = getIntent().getStringExtra("URL");
            } catch (Exception ex) {
            }
        }
        // ActionBar writes Title into the toolbar, so it runs after Title is read. FindViewByID
        // must run before the branches below change layout visibility.
        ActionBar();
        FindViewByID();
        // The title decides whether a video, an image or a certificate is shown
        if ("Video".equals(Title)) {
            loutVideo.setVisibility(View.VISIBLE);
            lout_Image.setVisibility(View.GONE);
            loutCerti.setVisibility(View.GONE);
            LoadVideo();
        } else if ("Image".equals(Title)) {
            lout_Image.setVisibility(View.VISIBLE);
            loutVideo.setVisibility(View.GONE);
            loutCerti.setVisibility(View.GONE);
            LoadImage();
        } else {
            loutCerti.setVisibility(View.VISIBLE);
            loutVideo.setVisibility(View.GONE);
            lout_Image.setVisibility(View.GONE);
            LoadCertificate();
        }
    }

    private void ActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtActionBarTitle = (TextView) findViewById(R.id.txtActionBarTitle);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        txtActionBarTitle.setText(Title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void FindViewByID() {
        lout_Image = (LinearLayout) findViewById(R.id.lout_Image);
        loutVideo = (RelativeLayout) findViewById(R.id.loutVideo);
        loutCerti = (RelativeLayout) findViewById(R.id.loutCerti);
        Img_List = (ImageView) findViewById(R.id.Img_List);
        wvVideo = (WebView) findViewById(R.id.wvVideo);
        wvCerti = (WebView) findViewById(R.id.wvCerti);
        pbVideo = (ProgressBar) findViewById(R.id.pbVideo);
        pbCerti = (ProgressBar) findViewById(R.id.pbCerti);
    }

    private void LoadImage() {
        // A null or empty Url shows the ic_g drawable directly without starting a Picasso request.
        // Otherwise ic_g serves as both the placeholder and the error image.
        if (!utility.isEmpty(Url)) {
                Picasso.get()
                        .load(Url)
                        .error(R.drawable.ic_g)
                        .placeholder(R.drawable.ic_g)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(Img_List);
            } else {
                Img_List.setImageResource(R.drawable.ic_g);
            }
    }

    private void LoadVideo() {
        // JavaScript is enabled. Wide viewport plus overview mode fits the page to the screen
        // width. The cache is cleared before loading, so the page is fetched again each time.
        wvVideo.setWebViewClient(new myWebClientVideo());
        wvVideo.getSettings().setJavaScriptEnabled(true);
        wvVideo.getSettings().setUseWideViewPort(true);
        wvVideo.getSettings().setLoadWithOverviewMode(true);
        wvVideo.clearCache(true);
        wvVideo.loadUrl(Url);

        // The bar stays visible for any progress below 100 and is hidden only when progress
        // reaches exactly 100.
        wvVideo.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    pbVideo.setVisibility(View.GONE);
                } else {
                    pbVideo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * An inner, non-static class, so its SSL callback can pass ViewImgVdCertiActivity.this as the
     * context for the dialog.
     */
    class myWebClientVideo extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView. Returning true tells the WebView the
            // navigation was handled, so it does not go to an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Utility.onSSLErrorDialog(ViewImgVdCertiActivity.this, handler);
        }
    }

    private void LoadCertificate() {
        wvCerti.setWebViewClient(new myWebClientCertificate());
        wvCerti.getSettings().setJavaScriptEnabled(true);
        // Unlike the video view, the certificate view also offers built-in zoom controls and
        // starts zoomed out with ZoomDensity.FAR.
        wvCerti.getSettings().setBuiltInZoomControls(true);
        wvCerti.getSettings().setLoadWithOverviewMode(true);
        wvCerti.getSettings().setUseWideViewPort(true);
        wvCerti.clearCache(true);
        wvCerti.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        wvCerti.loadUrl(Url);

        // This works like the video progress handler, toggling pbCerti instead: visible below 100,
        // gone at 100.
        wvCerti.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    pbCerti.setVisibility(View.GONE);
                } else {
                    pbCerti.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Behaves the same as myWebClientVideo. It is attached to the certificate WebView so each view
     * has its own client instance.
     */
    class myWebClientCertificate extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Utility.onSSLErrorDialog(ViewImgVdCertiActivity.this, handler);
        }
    }

}
