/*
 * Builds the account screen: it shows the stored user name, fetches user details to load the
 * profile photo, and wires rows that open other screens or log out. Tapping the upload icon opens
 * a photo chooser dialog once write, read and camera permissions are all granted; otherwise it
 * requests them with code 200, and the grant callback opens the dialog. The picker's result
 * returns through onActivityResult, which hands the data back to the dialog and, when the dialog's
 * static Str_ImageConvert is non-null, uploads it with the session token and user id from
 * GlobalApp. A successful upload that returns a photo path starts NavigationActivity again on the
 * account screen.
 */
package com.selnemex.gloriousdiamond.Fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Activity.NavigationActivity;
import com.selnemex.gloriousdiamond.Activity.UserInfoActivity;
import com.selnemex.gloriousdiamond.Dialog.Profile_Choose_Dialog;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Data_SearchResult_Model;
import com.selnemex.gloriousdiamond.Model.ProfileData_Model;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.GetUserDetailList;
import com.selnemex.gloriousdiamond.Service.UploadProfilePhoto;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;

public class MyAccount_Fragment extends Fragment {
    /*---------------------------------------------------------------------------------------
     * Class & Objects
     * -------------------------------------------------------------------------------------*/
    private Utility utility;
    /**
     * One request object is reused for every upload; its token and user id are set again just
     * before each upload.
     */
    private Request_Model request_model;
    /**
     * Built in initView around img_Profile and holds the chooser state that onActivityResult feeds
     * back into.
     */
    private Profile_Choose_Dialog profileChooseDialog;
    private View rootView;
    /*---------------------------------------------------------------------------------------
     * Control's
     * -------------------------------------------------------------------------------------*/
    private RelativeLayout lout_Userinfo, lout_Mycart, lout_MyWatchList, lout_Gallery, lout_ContactUs;
    private TextView txt_Name, btn_logout;
    private ImageView img_Upload, img_Profile;

    /*---------------------------------------------------------------------------------------
     * Const's
     * -------------------------------------------------------------------------------------*/
    private final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Request code for the gallery pick; the camera result is matched against the literal 100 in
     * onActivityResult.
     */
    private int SELECT_FILE=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        utility = new Utility();
        request_model = new Request_Model();
        ActionBar();
        initView(rootView);
        // Shows the name already held in GlobalApp at once, before any network reply arrives.
        txt_Name.setText(GlobalApp.Name);
        // The request object is not kept; its result arrives only through the callback below.
        new GetUserDetailList(getActivity(), new Glorious_Interface.OnGetUserDetail() {
            @Override
            public void onGetUserDetail(Data_SearchResult_Model searchResult_model) {
                // Only status "1" loads a photo; any other status shows the default icon.
                if (searchResult_model.getStatus().equals("1")) {
                    // Clearing the image, evicting that URL from Picasso's cache and loading with
                    // NO_CACHE for both network and memory forces a fresh download, so a newly
                    // uploaded photo at the same URL replaces the old one.
                    img_Profile.invalidate();
                    img_Profile.setImageResource(0);
                    Picasso.get().invalidate(searchResult_model.getData().getPhotoProfile());
                    Picasso.get()
                            .load(searchResult_model.getData().getPhotoProfile())
                            .error(R.drawable.ic_g)
                            .placeholder(R.drawable.ic_g)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(img_Profile);
                } else {
                    img_Profile.setImageResource(R.drawable.ic_g);
                }
            }
        });
        /*---------------------------------------------------------------------------------------
         * Button onClick Listener's
         * -------------------------------------------------------------------------------------*/

        img_Upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when all three permissions are already granted; otherwise
                // the grant callback opens it.
                if (checkPermission()) {
                    profileChooseDialog.show();
                } else {
                    requestPermission();
                }
            }
        });

        lout_Userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user details screen; this fragment stays on the back stack below it.
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
            }
        });

        lout_Mycart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NavigationActivity picks its screen from the NavigationType extra; NAV_BACK is
                // passed for each row opened from here.
                startActivity(new Intent(getActivity(), NavigationActivity.class)
                        .putExtra("NavigationType", Glorious_Enum.NavigationType.MY_ORDER).
                                putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_BACK));
            }
        });

        lout_MyWatchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NavigationActivity.class)
                        .putExtra("NavigationType", Glorious_Enum.NavigationType.MY_WATCHLIST).
                                putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_BACK));
            }
        });

        lout_Gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NavigationActivity.class)
                        .putExtra("NavigationType", Glorious_Enum.NavigationType.GALLERY).
                                putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_BACK));
            }
        });

        lout_ContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NavigationActivity.class)
                        .putExtra("NavigationType", Glorious_Enum.NavigationType.CONTACT_US).
                                putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_BACK));

            }
        });

        btn_logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logout confirmation and its follow-up are handled entirely by Utility.
                utility.LogoutDialog(getActivity());
            }
        });
        return rootView;
    }


    /**
     * Returns true only when write, read and camera are all granted; one missing permission makes
     * it false.
     */
    private boolean checkPermission() {
        int first = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
        int second = ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE);
        int third = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        return ((first == PackageManager.PERMISSION_GRANTED) && (second == PackageManager.PERMISSION_GRANTED) && (third == PackageManager.PERMISSION_GRANTED));
    }

    private void requestPermission() {
        // Requested on this fragment with code 200, so the answer is delivered to its own
        // onRequestPermissionsResult (below API 23 the permissions are granted at install).
        requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result, as when the request is interrupted, does nothing: no dialog and
                // no toast.
                if (grantResults.length > 0) {
                    // Indexes 0, 1 and 2 follow the order of the array in requestPermission: write
                    // storage, read storage, camera.
                    boolean wfileAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean rfileAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    // All three must be granted; a single denial shows the toast instead of the
                    // dialog.
                    if ((wfileAccepted) && (rfileAccepted) && cameraAccepted) {
                        profileChooseDialog.show();
                    } else {
                        Toast.makeText(getActivity(),
                                "You have no permission...",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }


    private void initView(View view) {
        lout_Userinfo = (RelativeLayout) view.findViewById(R.id.lout_Userinfo);
        lout_Mycart = (RelativeLayout) view.findViewById(R.id.lout_Mycart);
        lout_MyWatchList = (RelativeLayout) view.findViewById(R.id.lout_MyWatchList);
        lout_Gallery = (RelativeLayout) view.findViewById(R.id.lout_Gallery);
        lout_ContactUs = (RelativeLayout) view.findViewById(R.id.lout_ContactUs);
        txt_Name = (TextView) view.findViewById(R.id.txt_Name);
        img_Upload = (ImageView) view.findViewById(R.id.img_Upload);
        img_Profile = (ImageView) view.findViewById(R.id.img_Profile);
        btn_logout = (TextView) view.findViewById(R.id.btn_logout);
        // Created after img_Profile is looked up, so the dialog receives the bound image view.
        profileChooseDialog = new Profile_Choose_Dialog(getActivity(), img_Profile);
    }


    /*------------------------------------------------------------------
      Custom ActionBar
     ------------------------------------------------------------------*/
    private void ActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView txtActionBarTtitle = (TextView) mCustomView.findViewById(R.id.txtActionBarTitle);
        txtActionBarTtitle.setText(getActivity().getResources().getString(R.string.My_Account));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only successful results go to the dialog: code 1 is a gallery pick, and 100 counts
            // as a camera capture only when it carries extras.
            if (resultCode == RESULT_OK) {
                if (requestCode == SELECT_FILE)
                    profileChooseDialog.onSelectFromGalleryResult(data);
                else if (requestCode == 100 && data != null && data.getExtras() != null)
                    profileChooseDialog.onCaptureImageResult(data);
            }
            // This check sits outside the RESULT_OK branch, so the upload runs whenever the
            // dialog's static field holds a value, whatever the result code.
            if (Profile_Choose_Dialog.Str_ImageConvert != null) {
                // Token and user id come from GlobalApp at upload time, so they reflect the
                // current session.
                request_model.setToken(GlobalApp.Token);
                request_model.setUserID(GlobalApp.UserID);
                new UploadProfilePhoto(getActivity(), request_model, new Glorious_Interface.OnUploadPhoto() {
                    @Override
                    public void onUploadPhoto(ProfileData_Model profileData_model) {
                        // Status "1" with a non-empty photo path starts NavigationActivity on
                        // MY_ACCOUNT with the slider button type; "1" with an empty path falls
                        // back to the default icon.
                        if (profileData_model.getStatus().equals("1")) {
                            if (!utility.isEmpty(profileData_model.getData().getPhotoProfile())) {
                                startActivity(new Intent(getActivity(), NavigationActivity.class)
                                        .putExtra("NavigationType", Glorious_Enum.NavigationType.MY_ACCOUNT)
                                        .putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_SLIDER));
                            } else {
                                img_Profile.setImageResource(R.drawable.ic_g);
                            }
                        } else {
                            // Any other status shows the server's message.
                            utility.toastView(getActivity(), profileData_model.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception thrown in this method, including in setting up the upload, ends in
            // this retry toast.
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.Try_Again),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        // Only calls super, so the photo and name are not refreshed on return; they load in
        // onCreateView.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending Picasso requests tagged with the host activity object.
        Picasso.get().cancelTag(getActivity());
    }
}
