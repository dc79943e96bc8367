/*
 * A dialog offering two ways to set a profile picture: pick from the gallery or take a photo. Each
 * tap checks the needed runtime permissions and requests them from the host activity when any is
 * missing. Otherwise it launches the picker or camera through the fragment in R.id.loutFrame; in
 * both cases the dialog then dismisses. Results come back to that fragment. The two public result
 * methods turn the returned Intent into a Bitmap shown in imageView, record its size in
 * GlobalApp.finalHeight and finalWidth, and keep a backing file in the static Str_ImageConvert.
 */
package com.selnemex.gloriousdiamond.Dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Fragment.MyAccount_Fragment;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Profile_Choose_Dialog extends Dialog {


    /**
     * Camera access also asks for storage permissions, since onCaptureImageResult writes its
     * result to external storage.
     */
    String[] PERMISSIONS_CAM =
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA

            };
    String[] PERMISSIONS_GAL =
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE

            };
    /**
     * Request codes for requestPermissions; the grant result is delivered to the activity's
     * callback, not back into this dialog.
     */
    int PERMISSION_CAM = 1;
    int PERMISSION_GAL = 2;

    TextView txt_import_from_gallery, txt_Take_Photo, txt_Profile_Set;
    ImageView imageView;
    Activity activity;
    /**
     * Request codes for the fragment's startActivityForResult, identifying whether a result came
     * from the camera (100) or the gallery (1).
     */
    private int REQUEST_CAPTURE_IMAGE = 100, SELECT_FILE = 1;
    /**
     * Static, so the latest file outlives this dialog's dismissal; both result methods overwrite
     * it.
     */
    public static File Str_ImageConvert;

    public Profile_Choose_Dialog(@NonNull Activity activity, ImageView imageView) {
        super(activity);
        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * Returns false at the first permission not granted. A null activity or null array skips the
     * check and returns true, as does an empty array.
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {
        if (activity != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the framework refuses
        // them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_profile_choose);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Views are looked up only after setContentView has inflated the layout, otherwise
        // findViewById has nothing to find.
        FindViewByID();
        txt_import_from_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both branches dismiss, so when permissions are requested instead, the gallery is
                // not opened and the dialog has to be shown again after granting.
                if (!hasPermissions(activity, PERMISSIONS_GAL)) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_GAL, PERMISSION_GAL);

                } else {

                    galleryIntent();

                }

                dismiss();

            }
        });

        txt_Take_Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!hasPermissions(activity, PERMISSIONS_CAM)) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_CAM, PERMISSION_CAM);

                } else {

                    cameraIntent();

                }

                dismiss();


            }
        });


    }

    void FindViewByID() {
        txt_Take_Photo = (TextView) findViewById(R.id.txt_Take_Photo);
        txt_import_from_gallery = (TextView) findViewById(R.id.txt_import_from_gallery);
        txt_Profile_Set = (TextView) findViewById(R.id.txt_Profile_Set);


        // Rounded backgrounds: the camera row white and rounded at the bottom, the gallery row
        // white with zero radius at the top, the header in the primary colour rounded at the top.
        new ViewCorner().setCorner(txt_Take_Photo, activity.getResources().getColor(R.color.White), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_BOTTOM);
        new ViewCorner().setCorner(txt_import_from_gallery, activity.getResources().getColor(R.color.White), activity.getResources().getDimension(R.dimen.DP_0dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(txt_Profile_Set, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
    }

    private void cameraIntent() {
        // The fragment in R.id.loutFrame has to be a MyAccount_Fragment or the cast throws
        // ClassCastException; starting the activity from it routes the result to that fragment.
        Fragment fragment = (MyAccount_Fragment) activity.getFragmentManager().findFragmentById(R.id.loutFrame);

        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Launches only when some app can handle image capture; otherwise the tap just dismisses
        // the dialog.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {

            fragment.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }
    }

    private void galleryIntent() {
        Fragment fragment = (MyAccount_Fragment) activity.getFragmentManager().findFragmentById(R.id.loutFrame);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        fragment.startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }


    /**
     * Loads the full bitmap from the picked content URI, inserts a copy into the MediaStore via
     * getImageUri, and resolves that copy's file path into Str_ImageConvert, so the stored file is
     * the inserted copy rather than the picked original.
     */
    public void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(activity.getApplicationContext().getContentResolver(), data.getData());
                if (bm != null) {
                    Uri uri = getImageUri(activity, bm);
                    Str_ImageConvert = new File(getRealPathFromURI(uri, activity));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        GlobalApp.finalHeight = bm.getHeight();
        GlobalApp.finalWidth = bm.getWidth();
        imageView.setImageBitmap(bm);
    }

    public Uri getImageUri(Activity activity, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage saves the bitmap as a new entry in the device's image store and returns that
        // entry's content URI as a string.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    // Get Real Path From Uri
    public String getRealPathFromURI(Uri uri, Activity activity) {
        // Reads the DATA column of the first row, which holds the filesystem path of a MediaStore
        // image entry; the cursor is closed before returning.
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * A capture intent started without an output URI returns only a small thumbnail Bitmap in the
     * "data" extra; that thumbnail is what gets saved, measured and shown.
     */
    public void onCaptureImageResult(Intent data) {


        Bitmap bitmap = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
        // Saved as JPEG at quality 50 in the root of external storage, named by the current epoch
        // milliseconds so captures at different milliseconds get distinct names.
        Str_ImageConvert = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        try {
            Str_ImageConvert.createNewFile();
            FileOutputStream fo = null;
            fo = new FileOutputStream(Str_ImageConvert);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        GlobalApp.finalHeight = bitmap.getHeight();
        GlobalApp.finalWidth = bitmap.getWidth();
        imageView.setImageBitmap(bitmap);


    }

    /**
     * Compresses at JPEG quality 50 and Base64-encodes with NO_WRAP, so the result is a single
     * string with no line breaks.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] byteFormat = stream.toByteArray();
        // encode Image to String
        return Base64.encodeToString(byteFormat, Base64.NO_WRAP);
    }


}
