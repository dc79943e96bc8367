/*
 * Downloads an image from a URL on a background task, then on the UI thread builds a new bitmap
 * with the image on top and the given text drawn centered in a white band below it.
 * ProcessingBitmap starts Async_Bitmap, which shows a progress dialog and decodes the stream into
 * its myBitmap field off the main thread. Back on the UI thread it either hands the bitmap to the
 * Async_Bitmap_Response callback or shows an error toast. The callback sizes and draws the
 * combined bitmap and passes it to OnSuccessInterface. getBitmapFromURL is a separate blocking
 * download that the task does not call.
 */
package com.selnemex.gloriousdiamond.Custom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageWithText {

    /**
     * Returns at once. The result arrives later through onSuccessInterface on the UI thread, and
     * only when the download succeeds and text is non-null. A failed download toasts from the
     * task, and a null text toasts in the callback.
     */
    public static void ProcessingBitmap(final Activity activity, String imageUrl, final String text, final OnSuccessInterface onSuccessInterface) {

        // One-element arrays let the anonymous callback assign values, since captured locals must
        // be effectively final.
        final Bitmap[] bitmapHolder = {null};
        final Bitmap[] newBitmap = {null};
        final Utility utility = new Utility();

        try {
            new Async_Bitmap(activity, imageUrl, new Async_Bitmap_Response() {
                @Override
                public void onPostExecute(Bitmap bitmap) {

                    bitmapHolder[0] = bitmap;

                    Bitmap.Config bitmapConfig = bitmapHolder[0].getConfig();

                    // set default bitmapConfig if none
                    if (bitmapConfig == null) {
                        bitmapConfig = Bitmap.Config.ARGB_8888;
                    }

                    // The image is downloaded before text is checked, so a null text still costs a
                    // full download before the toast.
                    if (text != null) {

                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
                                | Paint.LINEAR_TEXT_FLAG);
                        paint.setColor(activity.getResources().getColor(R.color.colorPrimary));
                        paint.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.DP_10dp)); // text size in pixels
                        paint.setStyle(Paint.Style.FILL);

                        // get bounds for the text first
                        Rect bounds = new Rect();
                        paint.getTextBounds(text, 0, text.length(), bounds);

                        TextPaint textPaint = new TextPaint();
                        textPaint.setAntiAlias(true);
                        textPaint.setColor(activity.getResources().getColor(R.color.colorPrimary));
                        textPaint.setAntiAlias(true);
                        textPaint.setColor(activity.getResources().getColor(R.color.THTWTHTWTHTW));
                        textPaint.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.DP_30dp));

                        // Get total count lines
                        int txtCountLine = getCountLines(text);

                        // top plus height equals bounds.bottom, the measured text's extent below
                        // the baseline.
                        int reqTxtHeight = bounds.top + (bounds.height());
                        int Y_Add = 50;
                        // For example, two lines, a bounds.bottom of 3 and a 400px-tall image give
                        // 3*2 + 400 + 50*2 = 506px of height, while the width stays the image's.
                        int reqHeight = (reqTxtHeight * txtCountLine) + bitmapHolder[0].getHeight() + (Y_Add * txtCountLine);
                        int reqWidth = bitmapHolder[0].getWidth();

                        newBitmap[0] = Bitmap.createBitmap(reqWidth, reqHeight, bitmapConfig);
                        Canvas canvas = new Canvas(newBitmap[0]);

                        // Fill background with white
                        canvas.drawColor(Color.WHITE);

                        // Draw image
                        canvas.drawBitmap(bitmapHolder[0], 0, 0, null);

                        // Wraps at the canvas width, which equals the image width, and centers
                        // each line with default line spacing.
                        StaticLayout textLayout = new StaticLayout(text, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

                        // save and restore limit the translate to this text draw, so the canvas
                        // matrix afterwards is as it was before.
                        canvas.save();
                        // The text goes in the space added below the image.
                        canvas.translate(bounds.left, bitmapHolder[0].getHeight());

                        textLayout.draw(canvas);
                        canvas.restore();

                        onSuccessInterface.OnBitmapConvert(newBitmap[0]);
                    } else {
                        utility.toastView(activity, activity.getResources().getString(R.string.Image_Not_Available));
                    }

                }
            }).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSuccessInterface {
        void OnBitmapConvert(Bitmap bitmap);
    }

    /**
     * Blocking download on the calling thread; Android rejects network calls on the main thread.
     * Returns null on IOException, and decodeStream also yields null for bytes that are not a
     * decodable image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The String type parameters are unused. The image travels through myBitmap, which
     * doInBackground writes on a worker thread and onPostExecute reads on the UI thread
     * afterwards.
     */
    static class Async_Bitmap extends AsyncTask<String, Void, String> {

        private GDProgressDialog progressDialog;
        private Activity activity;
        private Async_Bitmap_Response asyncBitmapResponse;
        private Bitmap myBitmap;
        private String Url;
        private Utility utility;

        public Async_Bitmap(Activity activity, String Url, Async_Bitmap_Response asyncBitmapResponse) {
            this.activity = activity;
            this.Url = Url;
            this.asyncBitmapResponse = asyncBitmapResponse;
            this.utility = new Utility();
            progressDialog = new GDProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            HttpURLConnection connection = null;
            try {
                URL url = new URL(Url);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                myBitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                myBitmap = null;
            } finally {
                // Releases the connection and its stream, whether the download worked or not.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (myBitmap != null) {
                asyncBitmapResponse.onPostExecute(myBitmap);
            } else {
                utility.toastView(activity, activity.getResources().getString(R.string.Err_Share_Image));
            }

            // Dismissed only after the callback returns, so the dialog stays up while the combined
            // bitmap is drawn.
            progressDialog.dismiss();
        }
    }

    public interface Async_Bitmap_Response {
        void onPostExecute(Bitmap bitmap);
    }

    /**
     * split drops trailing empty strings, so "a\nb\n" counts 2. An empty string still gives 1,
     * because split returns one empty element.
     */
    private static int getCountLines(String str) {
        String[] lines = str.split("\r\n|\r|\n");
        return lines.length;
    }
}
