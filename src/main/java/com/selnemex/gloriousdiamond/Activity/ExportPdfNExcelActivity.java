/*
 * Shows a document whose address comes in the "URL" extra, inside a WebView through the Google
 * Docs embedded viewer, and lets the user download the same file with the system DownloadManager.
 * onCreate reads the extras before ActionBar runs, because ActionBar uses Title for the heading
 * and to choose the Excel or PDF download icon. initView has to run before the WebView is
 * configured and before the receiver uses downloadManager. Tapping the download icon shows a
 * progress dialog and enqueues a request. The receiver registered at the end of onCreate dismisses
 * that dialog when a finished download is reported, and it is unregistered when the window
 * detaches.
 */
package com.selnemex.gloriousdiamond.Activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.R;

import java.io.File;

public class ExportPdfNExcelActivity extends AppCompatActivity {

    /**
     * Used as the heading text and as the download subfolder name. "Excel" selects the spreadsheet
     * icon, and any other value selects the PDF icon.
     */
    private String Title ;
    /**
     * The raw file address. It is both shown through the viewer page and downloaded directly.
     */
    private String Url ;
    private WebView wvPdfExcel ;
    private ProgressBar pbPdfExcel ;
    /**
     * A folder under external storage, named after the app and then Title, created if missing
     * before each download.
     */
    private File directory ;
    private DownloadManager downloadManager ;
    private BroadcastReceiver onDownloadCompleteReceiver ;
    /**
     * Created anew on each download tap and dismissed by the receiver. A second tap replaces the
     * reference, so the receiver dismisses whichever dialog was shown last.
     */
    private GDProgressDialog progressBar;
    private Utility utility ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_pdf_n_excel);
        // Url and Title are assigned only when the "URL" extra is non-empty; otherwise both stay
        // null.
        if (!getIntent().getStringExtra("URL").equals("")){
            try{
                Url = getIntent().getStringExtra("URL") ;
                Title = getIntent().getStringExtra("Title") ;
            }catch (Exception e){

            }
        }
        ActionBar();
        initView();
        utility = new Utility() ;
        wvPdfExcel.setWebViewClient(new myWebClient());
        wvPdfExcel.getSettings().setJavaScriptEnabled(true);
        wvPdfExcel.getSettings().setBuiltInZoomControls(true);
        wvPdfExcel.getSettings().setLoadWithOverviewMode(true);
        wvPdfExcel.getSettings().setUseWideViewPort(true);
        wvPdfExcel.clearCache(true);
        // Uri.encode percent-encodes the file address so it can travel as the url query parameter
        // of the viewer page. For example, "a b.pdf" becomes "a%20b.pdf".
        wvPdfExcel.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(Url));
        wvPdfExcel.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100 percent. Any lower value shows it again, so it
                // reappears for each link followed inside the viewer.
                if (newProgress == 100)
                {
                    pbPdfExcel.setVisibility(View.GONE);
                }
                else
                {
                    pbPdfExcel.setVisibility(View.VISIBLE);
                }
            }

        });

        onDownloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is the fallback when the broadcast carries no id; the query below then
                // filters on that value.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    // The row is looked up by id to read its status and title, because the
                    // broadcast itself carries only the id.
                    Cursor c = downloadManager.query(query);
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

                        // On success the dialog is dismissed and a toast names the file by the
                        // title set on the request. On any other status the dialog is only
                        // dismissed.
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            String title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
                            if (progressBar != null)
                                progressBar.dismiss();
                            Toast.makeText(context, title + " Downloaded successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            if (progressBar != null)
                                progressBar.dismiss();
                        }
                    }
                    c.close();
                }
            }
        };

        // The filter admits only download-complete broadcasts. Registration happens here, after
        // the receiver object has been built.
        registerReceiver(onDownloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    private void initView() {
        wvPdfExcel = findViewById(R.id.wv_Pdf_Excel);
        pbPdfExcel = findViewById(R.id.pb_Pdf_Excel);
        // Obtained here so that both the download click handler and the completion receiver can
        // use it.
        downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private void ActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView  mTitle   = findViewById(R.id.txtActionBarTitle);
        ImageView imgBack  = findViewById(R.id.imgBack);
        ImageView imgDownload = findViewById(R.id.imgDownload) ;

        mTitle.setText(Title);

        imgDownload.setVisibility(View.VISIBLE);
        if(Title.equals("Excel")){
            imgDownload.setImageResource(R.drawable.ic_excel_down);
        }else {
            imgDownload.setImageResource(R.drawable.ic_pdf_down);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar = new GDProgressDialog(ExportPdfNExcelActivity.this);
                progressBar.show();
                // Spaces become %20 before parsing, so ".../my file.pdf" becomes
                // ".../my%20file.pdf". The same encoded string also supplies the file name for the
                // title and destination.
                String Encode_str = Url.replaceAll(" ", "%20");
                // Both branches build the same path: external storage, then the app name, then
                // Title.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                    directory = new File(new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name)), "/" + Title);
                }
                else{
                    directory = new File(Environment.getExternalStorageDirectory().toString(),getResources().getString(R.string.app_name)+"/"+Title);
                }

                if(!directory.exists()){
                    directory.mkdirs();
                }
                DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(Encode_str));
                // Mobile and Wi-Fi are both allowed, but roaming is not, so the download waits
                // while the device is roaming.
                downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                downloadRequest.setAllowedOverRoaming(false);
                downloadRequest.setTitle(utility.getFileNameFromURL(Encode_str));
                downloadRequest.setVisibleInDownloadsUi(true);
                // The first argument is one of the standard directory types; the app's folders go into the sub path.
                downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getResources().getString(R.string.app_name)+"/"+Title+"/"+utility.getFileNameFromURL(Encode_str));
                // enqueue returns the id that the completion broadcast later carries; it is not
                // kept here, and the receiver reads it from the broadcast instead.
                downloadManager.enqueue(downloadRequest);
            }
        });

       imgBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               ExportPdfNExcelActivity.this.onBackPressed();
           }
       });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check and the reset mean unregisterReceiver runs at most once for this
        // receiver. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (onDownloadCompleteReceiver != null) {
            unregisterReceiver(onDownloadCompleteReceiver);
            onDownloadCompleteReceiver =null;
        }
        super.onDetachedFromWindow();
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Every link is loaded inside this WebView instead of being handed to another app.
            // Returning true tells the WebView that the load was handled here.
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
            // This callback runs for each failed resource, so a page with several failures can
            // show several toasts.
            Toast.makeText(ExportPdfNExcelActivity.this,"Error while Loading Webpage",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // The handler is passed to a utility dialog, which shows the certificate error to the
            // user.
            Utility.onSSLErrorDialog(ExportPdfNExcelActivity.this, handler);
        }

    }

}
