/*
 * Shows the details of one diamond record passed in through the launching Intent, filling a grid
 * of text views from the first list entry and offering three tabs for its images, video and
 * certificate. onCreate binds the views, writes each field with a dash in place of empty values,
 * and wires every listener. The IsFrom field records the selected tab, and the zoom, share and
 * download buttons read it to decide which media they act on. Downloads go through the system
 * DownloadManager, and a broadcast receiver registered at the end of onCreate dismisses the
 * progress dialog when a download finishes; onDetachedFromWindow unregisters it. Zoom_Dialog opens
 * a full-screen dialog that is reused until closed, and two WebViewClient subclasses keep page
 * navigation inside the WebViews.
 */
package com.selnemex.gloriousdiamond.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Adapter.ImagePager_Adapter;
import com.selnemex.gloriousdiamond.Custom.FontRadioButton;
import com.selnemex.gloriousdiamond.Custom.FontTextView;
import com.selnemex.gloriousdiamond.Custom.SegmentGroupDetails;
import com.selnemex.gloriousdiamond.Custom.TouchImageView;
import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;
import com.selnemex.gloriousdiamond.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * The "Result" extra must hold a serializable list of Search_Parameter_Model with at least one
 * element, because nearly every read in this class uses index 0, starting with the text fields in
 * onCreate.
 */
public class DiamondDetailActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Replaced in onCreate by the deserialized "Result" extra. Entry 0 feeds every text field, tab
     * and button, and the whole list is handed to the image pager adapter.
     */
    private List<Search_Parameter_Model> Arr_Result_List;
    private LinearLayout loutSegmentGroup, loutCirIndicator;
    private SegmentGroupDetails segGroupDetail;
    private FontRadioButton rbnImages, rbnVideo, rbnCertificate;
    private RelativeLayout loutPager, loutWeb, loutCerti;
    private ViewPager viewPager;
    private CircleIndicator indicator;
    private ImagePager_Adapter adapterImage;
    private WebView wvVideo, wvCerti;
    private ProgressBar pbVideo, pbCerti;
    private ImageView imgNoVideo, imgNoCerti, imgDownload, imgZoom, imgShare;
    /**
     * Holds "Image", "Video" or "Certificate" for the selected tab. It is set to "Image" in
     * onCreate and on each tab change, and the zoom, share and download listeners compare it with
     * equals, so these three exact strings must stay in step across all of them.
     */
    private String IsFrom;
    private FontTextView txtShape, txtStoneNo, txtRapPrice, txtCarat, txtDiscount, txtPricePerCTS, txtGiaNo, txtAmount, txtDimension,
            txtTotalDepth, txtTable, txtCrownAngle, txtPavAngle, txtGirdle, txtEyeClean, txtOPPV, txtOPTA, txtOPCR, txtLWRatio, txtCommentGIA, txtInc, txtColorShade,
            txtBit, txtBC, txtWT, txtWC, txtHNA, txtMilky;
    private Utility utility;
    /**
     * Created and shown on each download click and dismissed by the download-complete receiver; a
     * second click before completion replaces the reference held here.
     */
    private GDProgressDialog progressBar;
    private DownloadManager downloadManager;
    /**
     * Null until Zoom_Dialog first builds it; the dialog's close button sets it back to null, so
     * the next zoom builds a fresh dialog.
     */
    private Dialog dialogZoom;
    /**
     * Re-created empty on every share click, and only the one matching IsFrom is filled before its
     * length is tested.
     */
    private StringBuilder CERT_StrBuilder, IMG_StrBuilder, VDO_StrBuilder;
    /**
     * Registered at the end of onCreate and unregistered, then nulled, in onDetachedFromWindow,
     * where the null check stops a second detach from unregistering it again.
     */
    private BroadcastReceiver onDownloadCompleteReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        utility = new Utility();

        Arr_Result_List = new ArrayList<Search_Parameter_Model>();
        try {
            // A failed cast is caught and printed, leaving the empty list assigned just above in
            // place.
            Arr_Result_List = (ArrayList<Search_Parameter_Model>) getIntent().getSerializableExtra("Result");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ActionBar must run after setContentView. FindViewById must run before any text view or
        // button below is touched, because those fields stay null until it binds them.
        ActionBar();
        FindViewById();

        // Each single-value field shows the raw string when utility.isEmpty reports it as
        // non-empty, and "-" otherwise; an empty shape, for example, shows just "-".
        txtShape.setText(!utility.isEmpty(Arr_Result_List.get(0).getShape()) ? Arr_Result_List.get(0).getShape() : "-");
        // The stone number is prefixed with "#", so a missing value shows as "#-".
        txtStoneNo.setText("#" + (!utility.isEmpty(Arr_Result_List.get(0).getSTNO()) ? Arr_Result_List.get(0).getSTNO() : "-"));
        txtRapPrice.setText(getResources().getString(R.string.Rap_Price) + " " + (!utility.isEmpty(Arr_Result_List.get(0).getRAP()) ? Arr_Result_List.get(0).getRAP() : "-"));
        // Joins eight grading values into one line with two spaces between slots. An empty value
        // drops out but its separator stays, so carat "1.01" and color "D" with the rest empty
        // give " 1.01   D" followed by twelve trailing spaces.
        txtCarat.setText("" +
                (!utility.isEmpty(Arr_Result_List.get(0).getCarat()) ? " " + Arr_Result_List.get(0).getCarat() : "") + "  " +
                (!utility.isEmpty(Arr_Result_List.get(0).getColor()) ? " " + Arr_Result_List.get(0).getColor() : "") + "  " +
                (!utility.isEmpty(Arr_Result_List.get(0).getClarity()) ? " " + Arr_Result_List.get(0).getClarity() : "") + "  " +
                (!utility.isEmpty(Arr_Result_List.get(0).getColorShade()) ? " " + Arr_Result_List.get(0).getColorShade() : "") + "  " +
                (!utility.isEmpty(Arr_Result_List.get(0).getCUT()) ? " " + Arr_Result_List.get(0).getCUT() : "") + "  " +
                (!utility.isEmpty(Arr_Result_List.get(0).getFINISH()) ? " " + Arr_Result_List.get(0).getFINISH() : "") + "  " +
                (!utility.isEmpty(Arr_Result_List.get(0).getSYM()) ? " " + Arr_Result_List.get(0).getSYM() : "") + "  " +
                (!utility.isEmpty(Arr_Result_List.get(0).getFLURO()) ? " " + Arr_Result_List.get(0).getFLURO() : "")
        );
        // The "%" suffix is added only when a discount is present; "5" renders as the label, a
        // space and "5%", while an empty value renders as the label and "-".
        txtDiscount.setText(getResources().getString(R.string.Dis) + " " + (!utility.isEmpty(Arr_Result_List.get(0).getDISC()) ? Arr_Result_List.get(0).getDISC() + "%" : "-"));
        txtPricePerCTS.setText(getResources().getString(R.string.PrPerCts) + " " + (!utility.isEmpty(Arr_Result_List.get(0).getRATE()) ? Arr_Result_List.get(0).getRATE() : "-"));
        // getCert() is shown as is, with no dash fallback, followed by " #" and the certificate
        // number or "-".
        txtGiaNo.setText(Arr_Result_List.get(0).getCert() + (" #" + (!utility.isEmpty(Arr_Result_List.get(0).getCERT_NO()) ? Arr_Result_List.get(0).getCERT_NO() : "-")));
        txtAmount.setText(getResources().getString(R.string.Amt_Dollar) + " " + (!utility.isEmpty(Arr_Result_List.get(0).getAMT()) ? Arr_Result_List.get(0).getAMT() : "-"));
        txtColorShade.setText(!utility.isEmpty(Arr_Result_List.get(0).getColorShade()) ? Arr_Result_List.get(0).getColorShade() : "-");
        txtDimension.setText(!utility.isEmpty(Arr_Result_List.get(0).getMeasure()) ? Arr_Result_List.get(0).getMeasure() : "-");
        txtTotalDepth.setText(!utility.isEmpty(Arr_Result_List.get(0).getDepth_per()) ? Arr_Result_List.get(0).getDepth_per() : "-");
        txtTable.setText(!utility.isEmpty(Arr_Result_List.get(0).getTable_per()) ? Arr_Result_List.get(0).getTable_per() : "-");
        txtCrownAngle.setText(!utility.isEmpty(Arr_Result_List.get(0).getCR_A()) ? Arr_Result_List.get(0).getCR_A() : "-");
        txtPavAngle.setText(!utility.isEmpty(Arr_Result_List.get(0).getPAV_A()) ? Arr_Result_List.get(0).getPAV_A() : "-");
        txtHNA.setText(!utility.isEmpty(Arr_Result_List.get(0).getHA()) ? Arr_Result_List.get(0).getHA() : "-");
        txtGirdle.setText(!utility.isEmpty(Arr_Result_List.get(0).getGirdle()) ? Arr_Result_List.get(0).getGirdle() : "-");
        txtEyeClean.setText(!utility.isEmpty(Arr_Result_List.get(0).getEC()) ? Arr_Result_List.get(0).getEC() : "-");
        txtOPPV.setText(!utility.isEmpty(Arr_Result_List.get(0).getOPPV()) ? Arr_Result_List.get(0).getOPPV() : "-");
        txtOPTA.setText(!utility.isEmpty(Arr_Result_List.get(0).getOPTA()) ? Arr_Result_List.get(0).getOPTA() : "-");
        txtOPCR.setText(!utility.isEmpty(Arr_Result_List.get(0).getOPCR()) ? Arr_Result_List.get(0).getOPCR() : "-");
        txtLWRatio.setText(!utility.isEmpty(Arr_Result_List.get(0).getL_W_RATIO()) ? Arr_Result_List.get(0).getL_W_RATIO() : "-");
        txtCommentGIA.setText(!utility.isEmpty(Arr_Result_List.get(0).getComment()) ? Arr_Result_List.get(0).getComment() : "-");

        // Inclusion summary: four values separated by two spaces, each present value preceded by a
        // space and each empty one replaced by "-", so all four empty read "-  -  -  -".
        txtInc.setText(
                (!utility.isEmpty(Arr_Result_List.get(0).getBIT()) ? " " + Arr_Result_List.get(0).getBIT() : "-") + "  " +
                        (!utility.isEmpty(Arr_Result_List.get(0).getBC()) ? " " + Arr_Result_List.get(0).getBC() : "-") + "  " +
                        (!utility.isEmpty(Arr_Result_List.get(0).getWT()) ? " " + Arr_Result_List.get(0).getWT() : "-") + "  " +
                        (!utility.isEmpty(Arr_Result_List.get(0).getWC()) ? " " + Arr_Result_List.get(0).getWC() : "-")
        );

        txtBit.setText(!utility.isEmpty(Arr_Result_List.get(0).getBIT()) ? Arr_Result_List.get(0).getBIT() : "-");
        txtBC.setText(!utility.isEmpty(Arr_Result_List.get(0).getBC()) ? Arr_Result_List.get(0).getBC() : "-");
        txtWT.setText(!utility.isEmpty(Arr_Result_List.get(0).getWT()) ? Arr_Result_List.get(0).getWT() : "-");
        txtWC.setText(!utility.isEmpty(Arr_Result_List.get(0).getWC()) ? Arr_Result_List.get(0).getWC() : "-");
        txtHNA.setText(!utility.isEmpty(Arr_Result_List.get(0).getHA()) ? Arr_Result_List.get(0).getHA() : "-");
        txtMilky.setText(!utility.isEmpty(Arr_Result_List.get(0).getMILKY()) ? Arr_Result_List.get(0).getMILKY() : "-");

        txtGiaNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens an external viewer only when the device is online and the
                // availability flag equals "true", ignoring case. A cert type other than the three
                // codes tested below does nothing.
                if (utility.checkInternetConnection(DiamondDetailActivity.this) && Arr_Result_List.get(0).getIs_Certi_Avail().equalsIgnoreCase("true"))
                {
                    // This first URL serves only the first branch; the other two branches
                    // overwrite it with their own format before use.
                    String CERTI_URL = "https://www.gia.edu/report-check?reportno=" + Arr_Result_List.get(0).getCERT_NO();

                    if (Arr_Result_List.get(0).getCert().equalsIgnoreCase("GIA"))
                    {
                        // ACTION_VIEW passes the URL to whichever installed app handles it.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(CERTI_URL));
                        startActivity(i);
                    }
                    else if (Arr_Result_List.get(0).getCert().equalsIgnoreCase("HRD"))
                    {
                        // This format also carries the carat weight as a query parameter beside
                        // the certificate number.
                        CERTI_URL = "https://my.hrdantwerp.com/?record_number=" + Arr_Result_List.get(0).getCERT_NO() + "&weight=" + Arr_Result_List.get(0).getCarat() + "&L=";

                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(CERTI_URL));
                        startActivity(i);
                    }
                    else if (Arr_Result_List.get(0).getCert().equalsIgnoreCase("IGI"))
                    {
                        CERTI_URL = "http://global.igiworldwide.com/viewpdf.php?m=false&r=" + Arr_Result_List.get(0).getCERT_NO();

                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(CERTI_URL));
                        startActivity(i);
                    }
                }
            }
        });

        /*Segment Group Selection*/
        rbnImages.setChecked(true);
        // Sets the same state as the Image case of the tab listener below. The listener is
        // attached after setChecked, so checking the Images button does not run that case and the
        // panels must be set here by hand.
        IsFrom = "Image";
        loutPager.setVisibility(View.VISIBLE);
        loutWeb.setVisibility(View.GONE);
        loutCerti.setVisibility(View.GONE);

        if (utility.isEmpty(Arr_Result_List.get(0).getIMG_L())) /* If Image Not Available Hide All Actions */
        {
            imgZoom.setVisibility(View.GONE);
            imgDownload.setVisibility(View.GONE);
            imgShare.setVisibility(View.GONE);
            loutCirIndicator.setVisibility(View.GONE);
        }
        else
        {
            imgZoom.setVisibility(View.VISIBLE);
            imgDownload.setVisibility(View.VISIBLE);
            imgShare.setVisibility(View.VISIBLE);
            loutCirIndicator.setVisibility(View.VISIBLE);
        }

        // The adapter receives the whole list. The indicator binds to the pager only after the
        // adapter is set, so it can count the pages.
        adapterImage = new ImagePager_Adapter(DiamondDetailActivity.this, Arr_Result_List);
        viewPager.setAdapter(adapterImage);
        indicator.setViewPager(viewPager);

        // Each case shows one of the three content panels, records the tab in IsFrom, and sets
        // which action buttons are visible for that tab.
        segGroupDetail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rbnImages:
                        loutPager.setVisibility(View.VISIBLE);
                        loutWeb.setVisibility(View.GONE);
                        loutCerti.setVisibility(View.GONE);
                        IsFrom = "Image";

                        // Same rule as the initial setup: with no large image URL, every action
                        // and the page indicator are hidden.
                        if (utility.isEmpty(Arr_Result_List.get(0).getIMG_L()))
                        {
                            imgZoom.setVisibility(View.GONE);
                            imgDownload.setVisibility(View.GONE);
                            imgShare.setVisibility(View.GONE);
                            loutCirIndicator.setVisibility(View.GONE);
                        }
                        else
                        {
                            imgZoom.setVisibility(View.VISIBLE);
                            imgDownload.setVisibility(View.VISIBLE);
                            imgShare.setVisibility(View.VISIBLE);
                            loutCirIndicator.setVisibility(View.VISIBLE);
                        }
                        break;

                    case R.id.rbnVideo:
                        loutWeb.setVisibility(View.VISIBLE);
                        loutPager.setVisibility(View.GONE);
                        loutCerti.setVisibility(View.GONE);
                        IsFrom = "Video";

                        // The video WebView is configured and loaded on every switch to this tab,
                        // and clearCache(true) runs first, so the page is fetched again each time
                        // the tab is chosen.
                        if (!utility.isEmpty(Arr_Result_List.get(0).getSHARE_VIDEO()))
                        {
                            wvVideo.setVisibility(View.VISIBLE);
                            imgNoVideo.setVisibility(View.GONE);
                            wvVideo.setWebViewClient(new myWebClientVideo());
                            wvVideo.getSettings().setJavaScriptEnabled(true);
                            // A wide viewport with overview mode lays the page out at its full
                            // width and scales it to fit the view.
                            wvVideo.getSettings().setUseWideViewPort(true);
                            wvVideo.getSettings().setLoadWithOverviewMode(true);

                            wvVideo.clearCache(true);
                            wvVideo.loadUrl(Arr_Result_List.get(0).getSHARE_VIDEO());

                            // Progress runs from 0 to 100; the spinner stays visible until the
                            // load reports 100.
                            wvVideo.setWebChromeClient(new WebChromeClient()
                            {
                                @Override
                                public void onProgressChanged(WebView view, int progress)
                                {
                                    if (progress == 100)
                                    {
                                        pbVideo.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        pbVideo.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                        else
                        {
                            wvVideo.setVisibility(View.GONE);
                            imgNoVideo.setVisibility(View.VISIBLE);
                            pbVideo.setVisibility(View.GONE);
                        }

                        // On this tab download stays hidden even when a video exists, while zoom
                        // and share follow whether a video URL is set.
                        if (utility.isEmpty(Arr_Result_List.get(0).getSHARE_VIDEO()))
                        {
                            imgZoom.setVisibility(View.GONE);
                            imgDownload.setVisibility(View.GONE);
                            imgShare.setVisibility(View.GONE);
                        }
                        else
                        {
                            imgZoom.setVisibility(View.VISIBLE);
                            imgDownload.setVisibility(View.GONE);
                            imgShare.setVisibility(View.VISIBLE);
                        }
                        break;

                    case R.id.rbnCertificate:
                        loutCerti.setVisibility(View.VISIBLE);
                        loutPager.setVisibility(View.GONE);
                        loutWeb.setVisibility(View.GONE);
                        IsFrom = "Certificate";

                        // Without a connection the certificate panel is left as it was, but the
                        // button visibility below still follows the availability flag.
                        if (utility.checkInternetConnection(DiamondDetailActivity.this))
                        {
                            if (Arr_Result_List.get(0).getIs_Certi_Avail().equalsIgnoreCase("true"))
                            {
                                wvCerti.setVisibility(View.VISIBLE);
                                imgNoCerti.setVisibility(View.GONE);
                                wvCerti.setWebViewClient(new myWebClientCertificate());
                                wvCerti.getSettings().setJavaScriptEnabled(true);
                                wvCerti.getSettings().setLoadWithOverviewMode(true);
                                wvCerti.getSettings().setUseWideViewPort(true);
                                // ZoomDensity.FAR opens the certificate page zoomed out.
                                wvCerti.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

                                wvCerti.clearCache(true);
                                // Leading and trailing whitespace is trimmed from the certificate
                                // URL before loading.
                                wvCerti.loadUrl(Arr_Result_List.get(0).getSHARE_CERTIFICATE().trim());

                                wvCerti.setWebChromeClient(new WebChromeClient()
                                {
                                    @Override
                                    public void onProgressChanged(WebView view, int progress)
                                    {
                                        if (progress == 100)
                                        {
                                            pbCerti.setVisibility(View.GONE);
                                        }
                                        else
                                        {
                                            pbCerti.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                            else
                            {
                                wvCerti.setVisibility(View.GONE);
                                imgNoCerti.setVisibility(View.VISIBLE);
                                pbCerti.setVisibility(View.GONE);
                            }
                        }

                        // This check runs whether or not the device is online.
                        if (Arr_Result_List.get(0).getIs_Certi_Avail().equalsIgnoreCase("true"))
                        {
                            imgZoom.setVisibility(View.VISIBLE);
                            imgDownload.setVisibility(View.VISIBLE);
                            imgShare.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            imgZoom.setVisibility(View.GONE);
                            imgDownload.setVisibility(View.GONE);
                            imgShare.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        // Forwards the current tab's source to Zoom_Dialog. Video and certificate are passed only
        // when present; the image branch passes getIMG_L() even when empty, and Zoom_Dialog then
        // shows the placeholder drawable.
        imgZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsFrom.equals("Image"))
                {
                    Zoom_Dialog(DiamondDetailActivity.this, "Image", Arr_Result_List.get(0).getIMG_L());
                }
                else if (IsFrom.equals("Video"))
                {
                    if (!utility.isEmpty(Arr_Result_List.get(0).getSHARE_VIDEO()))
                    {
                        Zoom_Dialog(DiamondDetailActivity.this, "Video", Arr_Result_List.get(0).getSHARE_VIDEO());
                    }
                }
                else if (IsFrom.equals("Certificate"))
                {
                    if (Arr_Result_List.get(0).getIs_Certi_Avail().equalsIgnoreCase("true"))
                    {
                        Zoom_Dialog(DiamondDetailActivity.this, "Certificate", Arr_Result_List.get(0).getSHARE_CERTIFICATE());
                    }
                }
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilding all three builders on each click keeps text from an earlier share
                // from carrying over.
                CERT_StrBuilder = new StringBuilder();
                VDO_StrBuilder = new StringBuilder();
                IMG_StrBuilder = new StringBuilder();

                if (IsFrom.equals("Image"))
                {
                    if (!utility.isEmpty(Arr_Result_List.get(0).getImageShareLink()))
                    {
                        String IMG_URL = Arr_Result_List.get(0).getImageShareLink();
                        // Spaces in the link are turned into %20; no other characters are encoded.
                        IMG_URL = IMG_URL.replaceAll(" ", "%20");

                        // Message layout: a certificate line, a line of grading values separated
                        // by single spaces, then the line with the link.
                        IMG_StrBuilder.append("Certificate No: " + Arr_Result_List.get(0).getCert() + " " + Arr_Result_List.get(0).getCERT_NO() + "\n");
                        IMG_StrBuilder.append(Arr_Result_List.get(0).getShape() + " " + Arr_Result_List.get(0).getCarat() + " " + Arr_Result_List.get(0).getColor() + " " + Arr_Result_List.get(0).getClarity() + " " + Arr_Result_List.get(0).getCUT() + " " + Arr_Result_List.get(0).getFINISH() + " " + Arr_Result_List.get(0).getSYM() + " " + Arr_Result_List.get(0).getFLURO());
                        IMG_StrBuilder.append("\n" + "  Please click here for Images : " + IMG_URL);
                    }

                    // A length above 15 means the builder was filled, since "Certificate No: "
                    // alone is 16 characters and an unfilled builder has length 0. Sharing is
                    // therefore skipped when there is no image link.
                    if (IMG_StrBuilder.toString().length() > 15)
                    {
                        // ACTION_SEND with type text/plain offers the message to any app that
                        // accepts shared text; no chooser is wrapped around the intent.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, IMG_StrBuilder.toString());
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                    }
                }
                else if (IsFrom.equals("Video"))
                {
                    // Video text is built only when a video share link is present; unlike the
                    // image link, this one is used without space encoding.
                    if (!utility.isEmpty(Arr_Result_List.get(0).getVideoShareLink()))
                    {
                        String VDO_URL = Arr_Result_List.get(0).getVideoShareLink();
                        VDO_StrBuilder.append("Certificate No: " + Arr_Result_List.get(0).getCert() + " " + Arr_Result_List.get(0).getCERT_NO() + "\n");
                        VDO_StrBuilder.append(Arr_Result_List.get(0).getShape() + " " + Arr_Result_List.get(0).getCarat() + " " + Arr_Result_List.get(0).getColor() + " " + Arr_Result_List.get(0).getClarity() + " " + Arr_Result_List.get(0).getCUT() + " " + Arr_Result_List.get(0).getFINISH() + " " + Arr_Result_List.get(0).getSYM() + " " + Arr_Result_List.get(0).getFLURO());
                        VDO_StrBuilder.append("\n" + " Please click here for Video : " + VDO_URL);
                    }


                    if (VDO_StrBuilder.length() > 15)
                    {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, VDO_StrBuilder.toString());
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                    }
                }
                else if (IsFrom.equals("Certificate"))
                {
                    // Certificate sharing depends on the availability flag, not on
                    // getCertiShareLink() being non-empty.
                    if (Arr_Result_List.get(0).getIs_Certi_Avail().equalsIgnoreCase("true"))
                    {
                        String CERT_URL = Arr_Result_List.get(0).getCertiShareLink();
                        CERT_StrBuilder.append("Certificate No: " + Arr_Result_List.get(0).getCert() + " " + Arr_Result_List.get(0).getCERT_NO() + "\n");
                        CERT_StrBuilder.append(Arr_Result_List.get(0).getShape() + " " + Arr_Result_List.get(0).getCarat() + " " + Arr_Result_List.get(0).getColor() + " " + Arr_Result_List.get(0).getClarity() + " " + Arr_Result_List.get(0).getCUT() + " " + Arr_Result_List.get(0).getFINISH() + " " + Arr_Result_List.get(0).getSYM() + " " + Arr_Result_List.get(0).getFLURO());
                        CERT_StrBuilder.append("\n" + "  Please click here for Certificate : " + CERT_URL);
                    }

                    if (CERT_StrBuilder.toString().length() > 15)
                    {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, CERT_StrBuilder.toString());
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                    }
                }
            }
        });

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before a branch is chosen. Only the
                // download-complete receiver dismisses it.
                progressBar = new GDProgressDialog(DiamondDetailActivity.this);
                progressBar.show();

                if (IsFrom.equals("Image"))
                {
                    // Unlike the other branches, the image URL comes from the list entry at the
                    // pager's current page, so the index relies on the adapter paging through this
                    // same list. Spaces become %20 before parsing.
                    String Image_URI = Arr_Result_List.get(viewPager.getCurrentItem()).getIMG_L().replaceAll(" ", "%20");

                    // This folder matches the destination directory given to the request below. Android 10
                    // and later take only a standard directory type there, so it sits under Downloads.
                    final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), getResources().getString(R.string.app_name) + "/Image");
                    // mkdirs creates the app-named folder and any missing parents under Downloads
                    // when they are absent.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Image_URI));
                    // Wi-Fi or mobile data are allowed, roaming is not. The title is the file name
                    // that utility.getFileNameFromURL takes from the URL, and the saved file uses
                    // the same name.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    request.setTitle(utility.getFileNameFromURL(Image_URI));
                    request.setVisibleInDownloadsUi(true);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getResources().getString(R.string.app_name) + "/Image/" + utility.getFileNameFromURL(Image_URI));

                    // The id that enqueue returns is not stored; the receiver reads each finished
                    // download's id from the broadcast extra.
                    downloadManager.enqueue(request);
                }
                else if (IsFrom.equals("Video"))
                {
                    // Video and certificate downloads both use entry 0's URL, with the same space
                    // encoding and a subfolder named after the media type.
                    String Video_URL = Arr_Result_List.get(0).getSHARE_VIDEO().replaceAll(" ", "%20");

                    final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), getResources().getString(R.string.app_name) + "/Video");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Video_URL));
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    request.setTitle(utility.getFileNameFromURL(Video_URL));
                    request.setVisibleInDownloadsUi(true);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getResources().getString(R.string.app_name) + "/Video/" + utility.getFileNameFromURL(Video_URL));

                    downloadManager.enqueue(request);
                }
                else if (IsFrom.equals("Certificate"))
                {
                    String Certi_URL = Arr_Result_List.get(0).getSHARE_CERTIFICATE().replaceAll(" ", "%20");

                    final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), getResources().getString(R.string.app_name) + "/Certificate");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Certi_URL));
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    request.setTitle(utility.getFileNameFromURL(Certi_URL));
                    request.setVisibleInDownloadsUi(true);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getResources().getString(R.string.app_name) + "/Certificate/" + utility.getFileNameFromURL(Certi_URL));

                    downloadManager.enqueue(request);
                }
            }
        });

        /* Broad Cast Receiver Create For Download Completed */
        onDownloadCompleteReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is the fallback when the extra is missing; the query below then filters on
                // that id.
                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()))
                {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(referenceId);
                    Cursor cursor = downloadManager.query(query);
                    // moveToFirst is false when no row matches the id, which leaves the dialog
                    // showing. The cursor is closed either way.
                    if (cursor.moveToFirst())
                    {
                        // Any status other than STATUS_SUCCESSFUL only dismisses the dialog and
                        // shows no message.
                        if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)))
                        {
                            String filename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));

                            if (progressBar != null)
                            {
                                progressBar.dismiss();
                            }

                            // The toast shows the title set on the request, which is the file name
                            // taken from the URL.
                            Toast.makeText(context, filename + " Downloaded successfully", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            if (progressBar != null)
                            {
                                progressBar.dismiss();
                            }
                        }
                    }
                    cursor.close();
                }
            }
        };

        // Registered only after every listener is set up, and paired with the unregister in
        // onDetachedFromWindow.
        registerReceiver(onDownloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Dismisses the shared progress dialog held in GlobalApp once the screen has been filled
        // in.
        GlobalApp.gdProgressDialog.dismiss();
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into an in-memory stream, then inserts it into
     * the MediaStore images collection under the title "Title". It returns the path that
     * insertImage reports, parsed as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @SuppressLint("RestrictedApi")
    private void ActionBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        TextView txtToolBarName = (TextView) findViewById(R.id.txtActionBarTitle);
        txtToolBarName.setText(getResources().getString(R.string.Diamond_Detail));

        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setVisibility(View.VISIBLE);

        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    /**
     * Binds every view field by id. Each cast must match the view type in the layout, or a
     * ClassCastException is thrown.
     */
    private void FindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loutSegmentGroup = (LinearLayout) findViewById(R.id.loutSegmentGroup);
        segGroupDetail = (SegmentGroupDetails) findViewById(R.id.segGroupDetail);
        rbnImages = (FontRadioButton) findViewById(R.id.rbnImages);
        rbnVideo = (FontRadioButton) findViewById(R.id.rbnVideo);
        rbnCertificate = (FontRadioButton) findViewById(R.id.rbnCertificate);
        loutPager = (RelativeLayout) findViewById(R.id.loutPager);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        loutCirIndicator = (LinearLayout) findViewById(R.id.loutCirIndicator);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        loutWeb = (RelativeLayout) findViewById(R.id.loutWeb);
        wvVideo = (WebView) findViewById(R.id.wvVideo);
        pbVideo = (ProgressBar) findViewById(R.id.pbVideo);
        imgNoVideo = (ImageView) findViewById(R.id.imgNoVideo);
        loutCerti = (RelativeLayout) findViewById(R.id.loutCerti);
        wvCerti = (WebView) findViewById(R.id.wvCerti);
        pbCerti = (ProgressBar) findViewById(R.id.pbCerti);
        imgNoCerti = (ImageView) findViewById(R.id.imgNoCerti);
        imgDownload = (ImageView) findViewById(R.id.img_Download);
        imgZoom = (ImageView) findViewById(R.id.imgZoom);
        imgShare = (ImageView) findViewById(R.id.imgShare);

        txtShape = (FontTextView) findViewById(R.id.txtShape);
        txtStoneNo = (FontTextView) findViewById(R.id.txtStoneNo);
        txtRapPrice = (FontTextView) findViewById(R.id.txtRapPrice);
        txtCarat = (FontTextView) findViewById(R.id.txtCarat);
        txtDiscount = (FontTextView) findViewById(R.id.txtDiscount);

        txtInc = (FontTextView) findViewById(R.id.txtInc);
        txtPricePerCTS = (FontTextView) findViewById(R.id.txtPricePerCTS);
        txtGiaNo = (FontTextView) findViewById(R.id.txtGiaNo);
        txtAmount = (FontTextView) findViewById(R.id.txtAmount);
        txtDimension = (FontTextView) findViewById(R.id.txtDimension);
        txtTotalDepth = (FontTextView) findViewById(R.id.txtTotalDepth);
        txtTable = (FontTextView) findViewById(R.id.txtTable);
        txtCrownAngle = (FontTextView) findViewById(R.id.txtCrownAngle);
        txtPavAngle = (FontTextView) findViewById(R.id.txtPavAngle);
        txtGirdle = (FontTextView) findViewById(R.id.txtGirdle);
        txtBit = (FontTextView) findViewById(R.id.txtBit);
        txtBC = (FontTextView) findViewById(R.id.txtBC);
        txtWT = (FontTextView) findViewById(R.id.txtWT);
        txtWC = (FontTextView) findViewById(R.id.txtWC);
        txtHNA = (FontTextView) findViewById(R.id.txtHNA);
        txtMilky = (FontTextView) findViewById(R.id.txtMilky);

        txtEyeClean = (FontTextView) findViewById(R.id.txtEyeClean);
        txtOPPV = (FontTextView) findViewById(R.id.txtOPPV);
        txtOPTA = (FontTextView) findViewById(R.id.txtOPTA);
        txtOPCR = (FontTextView) findViewById(R.id.txtOPCR);
        txtLWRatio = (FontTextView) findViewById(R.id.txtLWRatio);
        txtCommentGIA = (FontTextView) findViewById(R.id.txtCommentGIA);
        txtColorShade = (FontTextView) findViewById(R.id.txtColorShade);

        // The download listener and the completion receiver both use this DownloadManager
        // instance.
        downloadManager = (DownloadManager) DiamondDetailActivity.this.getSystemService(DOWNLOAD_SERVICE);
    }

    /*Zoom In / Out Dialog*/
    void Zoom_Dialog(Activity activity, String TYPE, String URL)
    {
        // The dialog and its window settings are built once; later calls reuse it and only switch
        // panels and reload content.
        if (dialogZoom == null)
        {
            dialogZoom = new Dialog(activity);
            dialogZoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogZoom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogZoom.setContentView(R.layout.dialog_zoom);

            //noinspection ConstantConditions
            WindowManager.LayoutParams wmlp = dialogZoom.getWindow().getAttributes();
            // MATCH_PARENT on both axes, with the transparent background set above, makes the
            // dialog fill the screen.
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogZoom.getWindow().setAttributes(wmlp);
        }

        // Back presses and outside touches cannot close the dialog; only Img_Minus does.
        dialogZoom.setCancelable(false);
        dialogZoom.setCanceledOnTouchOutside(false);

        // Child views are looked up on each call because the dialog may have just been rebuilt.
        RelativeLayout Lout_Image = (RelativeLayout) dialogZoom.findViewById(R.id.Lout_Image);
        RelativeLayout Lout_Certi = (RelativeLayout) dialogZoom.findViewById(R.id.Lout_Certi);
        RelativeLayout Lout_Video = (RelativeLayout) dialogZoom.findViewById(R.id.Lout_Video);
        TouchImageView Img_Zoom = (TouchImageView) dialogZoom.findViewById(R.id.Img_Zoom);
        ImageView Img_Minus = (ImageView) dialogZoom.findViewById(R.id.Img_Minus);
        WebView WV_Certi = (WebView) dialogZoom.findViewById(R.id.WV_Certi);
        WebView WV_Video = (WebView) dialogZoom.findViewById(R.id.WV_Video);
        final ProgressBar PB_Certi = (ProgressBar) dialogZoom.findViewById(R.id.PB_Certi);
        final ProgressBar PB_Video = (ProgressBar) dialogZoom.findViewById(R.id.PB_Video);

        if (TYPE.equals("Image"))
        {
            Lout_Image.setVisibility(View.VISIBLE);
            Lout_Certi.setVisibility(View.GONE);
            Lout_Video.setVisibility(View.GONE);

            if (!utility.isEmpty(URL)) {
                // Skipping both the network and the memory cache makes the image download again on
                // each zoom. ic_g shows while loading and on error.
                Picasso.get().load(URL).error(R.drawable.ic_g).placeholder(R.drawable.ic_g)
                        .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(Img_Zoom);
            } else {
                Img_Zoom.setImageResource(R.drawable.ic_g);
            }
        }
        else if (TYPE.equals("Video"))
        {
            Lout_Image.setVisibility(View.GONE);
            Lout_Certi.setVisibility(View.GONE);
            Lout_Video.setVisibility(View.VISIBLE);

            WV_Video.setWebViewClient(new myWebClientVideo());
            WV_Video.getSettings().setJavaScriptEnabled(true);
            // Unlike the inline video view, built-in zoom controls are enabled here so the page
            // can be pinch-zoomed.
            WV_Video.getSettings().setBuiltInZoomControls(true);
            WV_Video.getSettings().setLoadWithOverviewMode(true);
            WV_Video.getSettings().setUseWideViewPort(true);

            WV_Video.clearCache(true);
            WV_Video.setScrollContainer(false);
            WV_Video.loadUrl(URL);

            WV_Video.setWebChromeClient(new WebChromeClient()
            {
                @Override
                public void onProgressChanged(WebView view, int progress)
                {
                    if (progress == 100)
                    {
                        PB_Video.setVisibility(View.GONE);
                    }
                    else
                    {
                        PB_Video.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        else if (TYPE.equals("Certificate"))
        {
            Lout_Image.setVisibility(View.GONE);
            Lout_Certi.setVisibility(View.VISIBLE);
            Lout_Video.setVisibility(View.GONE);

            WV_Certi.setWebViewClient(new myWebClientCertificate());
            // Same settings as the inline certificate view, plus built-in zoom controls, with the
            // page opening zoomed out.
            WV_Certi.getSettings().setJavaScriptEnabled(true);
            WV_Certi.getSettings().setBuiltInZoomControls(true);
            WV_Certi.getSettings().setLoadWithOverviewMode(true);
            WV_Certi.getSettings().setUseWideViewPort(true);

            WV_Certi.clearCache(true);
            WV_Certi.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            WV_Certi.loadUrl(URL);

            WV_Certi.setWebChromeClient(new WebChromeClient()
            {
                @Override
                public void onProgressChanged(WebView view, int progress)
                {
                    if (progress == 100)
                    {
                        PB_Certi.setVisibility(View.GONE);
                    }
                    else
                    {
                        PB_Certi.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Closing dismisses and drops the dialog, so the next Zoom_Dialog call rebuilds it from
        // scratch.
        Img_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialogZoom.dismiss();
                dialogZoom = null;
            }
        });

        // Zoom_Dialog can run again while the dialog is open, so show is called only when it is
        // not already showing.
        if (!dialogZoom.isShowing())
            dialogZoom.show();
    }

    //Method to handle android action bar back press
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // android.R.id.home is the action bar's up arrow enabled in ActionBar; it acts like the
        // custom back image.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Used by both the inline certificate WebView and the zoom dialog's certificate WebView.
     */
    class myWebClientCertificate extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL in the same view and returning true keeps followed links inside this
            // WebView instead of passing them to another app.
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
            // After the base handling, the SslErrorHandler is passed to Utility.onSSLErrorDialog,
            // which receives the decision for this error.
            super.onReceivedSslError(view, handler, error);

            /* SSL Error Dialog */
            Utility.onSSLErrorDialog(DiamondDetailActivity.this, handler);
        }
    }

    /**
     * Same behaviour as myWebClientCertificate, attached to the inline and zoom video WebViews.
     */
    class myWebClientVideo extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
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

            /* SSL Error Dialog */
            Utility.onSSLErrorDialog(DiamondDetailActivity.this, handler);
        }
    }

    @Override
    protected void onDestroy() {
        // The download receiver is not released here; onDetachedFromWindow does that.
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {

        /* Unregister The Download Receiver */
        if (onDownloadCompleteReceiver != null)
        {
            // unregisterReceiver must get the same instance registered in onCreate; setting the
            // field to null afterwards makes later calls skip this block.
            unregisterReceiver(onDownloadCompleteReceiver);
            onDownloadCompleteReceiver = null;
        }

        super.onDetachedFromWindow();
    }
}
