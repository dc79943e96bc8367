/*
 * Shows a contact screen with a map that marks and centres on a fixed position, plus two tappable
 * rows that place phone calls. onCreateView inflates the layout, sets the action bar title, binds
 * views and drives the embedded MapView by hand; the lifecycle overrides at the end forward
 * resume, pause, destroy and low-memory events to it. Each call row first writes its number to the
 * shared static GlobalApp.Person_Mobile, then checks CALL_PHONE. If the permission is missing it
 * is requested with code 10, and onRequestPermissionsResult later dials whatever that static field
 * holds, so the number must be stored before the request.
 */
package com.selnemex.gloriousdiamond.Fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ContactUs_Fragment extends Fragment {
    /*---------------------------------------------------------------------------------------
    * Class & Objects
    * -------------------------------------------------------------------------------------*/
    private View rootView;
    /**
     * Created in onCreateView and used only for the denial toast in onRequestPermissionsResult.
     */
    private Utility utility;

    /*---------------------------------------------------------------------------------------
     * Control's
     * -------------------------------------------------------------------------------------*/
    private Button btnSubmit;
    /**
     * Stays null until onMapReady runs asynchronously, so nothing outside that callback can assume
     * the map exists.
     */
    private GoogleMap googleMap;
    private MapView mMapView;
    /**
     * These package-private fields are bound in initView; the two layouts are the tappable call
     * rows.
     */
    RelativeLayout lout_callhiren,lout_calloffice;
    TextView tv_calloffice;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        ActionBar();
        initView(rootView);
        // Created after initView but before any click can happen, so the permission callback finds
        // it set.
        utility = new Utility();
        /*---------------------------------------------------------------------------------------
         * GoogleMap Listener's
         * -------------------------------------------------------------------------------------*/
        mMapView.onCreate(savedInstanceState);
        // Called right away so the map starts drawing during creation; the fragment's onResume
        // forwards the same call again later.
        mMapView.onResume();
        // Initialization failures are only printed, and the map setup below still goes ahead.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback runs once the map is ready, after onCreateView has already returned the
        // view.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                // setMyLocationEnabled needs a location permission or it throws, so it is skipped
                // with neither permission; the marker and the camera follow either way.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }
                // Fixed coordinates for the marker; the camera target below uses the same object,
                // so the marker ends up centred.
                LatLng officeLocation = new LatLng(13.7228, 100.52);
                googleMap.addMarker(new MarkerOptions().position(officeLocation).title("Example Gem Traders"));
                // Zoom 12 frames a city-sized area; animateCamera moves there smoothly from the
                // default view.
                CameraPosition cameraPosition = new CameraPosition.Builder().target(officeLocation).zoom(12).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });

        /*---------------------------------------------------------------------------------------
         * Button onClick Listener's
         * -------------------------------------------------------------------------------------*/
        lout_calloffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in the shared static field so the permission callback can dial the same
                // number if a request is needed.
                GlobalApp.Person_Mobile="+15550100001";
                // Runtime permission requests only exist from API 23 (M); older devices grant
                // CALL_PHONE at install when it is declared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Requesting on the fragment sends the answer to this fragment's
                        // onRequestPermissionsResult with code 10; the click returns and the call
                        // is placed there.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                10);
                        return;
                    } else {
                        // ACTION_CALL dials at once without a confirmation screen, which is why
                        // CALL_PHONE is required.
                        Intent Call = new Intent(Intent.ACTION_CALL);
                        Call.setData(Uri.parse("tel:" + GlobalApp.Person_Mobile));
                        // The permission is checked again just before startActivity; if it is
                        // missing, the method returns silently.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        getActivity().startActivity(Call);
                    }
                } else {
                    // Below API 23 there is no request path, so a missing permission just makes
                    // the click do nothing.
                    Intent Call = new Intent(Intent.ACTION_CALL);
                    Call.setData(Uri.parse("tel:" + GlobalApp.Person_Mobile));
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    getActivity().startActivity(Call);
                }
            }
        });
        lout_callhiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the office row; only the number written to the shared field
                // differs, and the permission result path dials whichever number was stored last.
                GlobalApp.Person_Mobile="+15550100002";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                10);
                        return;
                    } else {
                        Intent Call = new Intent(Intent.ACTION_CALL);
                        Call.setData(Uri.parse("tel:" + GlobalApp.Person_Mobile));
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        getActivity().startActivity(Call);
                    }
                } else {
                    Intent Call = new Intent(Intent.ACTION_CALL);
                    Call.setData(Uri.parse("tel:" + GlobalApp.Person_Mobile));
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    getActivity().startActivity(Call);
                }
            }
        });
        return rootView;
    }
    /**---------------------------------------------------------------------------------------
     * initView - Initialize layout views
     * @param view Take screen view
     * ---------------------------------------------------------------------------------------*/
    private void initView(View view){
        btnSubmit=(Button)view.findViewById(R.id.btnSubmit);
        // The MapView is bound here and driven from onCreateView and the lifecycle overrides.
        mMapView=(MapView)view.findViewById(R.id.mapView);
        tv_calloffice=view.findViewById(R.id.tv_calloffice);
        lout_calloffice=view.findViewById(R.id.lout_calloffice);
        lout_callhiren=view.findViewById(R.id.lout_callhiren);
        // getDimension returns the size in pixels as a float; C_ALL applies the corner to all four
        // corners of btnSubmit.
        new ViewCorner().setCorner(btnSubmit,
                getResources().getColor(R.color.CBEZTWD),
                getResources().getDimension(R.dimen.DP_40dp),
                ViewCorner.CornerTypeEnum.C_ALL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 10, used by both call rows, is handled; any other request code is ignored.
        if (10 == requestCode) {
            // grantResults can be empty when the request is cancelled, which counts as a denial
            // here and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent Call = new Intent(Intent.ACTION_CALL);
                // Dials the number stored by the row that triggered the request.
                Call.setData(Uri.parse("tel:" + GlobalApp.Person_Mobile));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                getActivity().startActivity(Call);
            } else {
                // The message comes from a string resource, shown through the shared Utility
                // helper.
                utility.toastView(getActivity(), getActivity().getResources().getString(R.string.Permission_Denied));
            }
        }
    }

       /*------------------------------------------------------------------
      Custom ActionBar
     ------------------------------------------------------------------*/
    private void ActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView txtActionBarTtitle = (TextView) mCustomView.findViewById(R.id.txtActionBarTitle);
        // Same custom action bar setup as the other screens; only the title string differs.
        txtActionBarTtitle.setText(getActivity().getResources().getString(R.string.ContactUS));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume so the map resumes drawing after the screen returns.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the map together with the fragment stops its drawing while the screen is hidden.
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map's resources when the fragment is destroyed.
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets the map drop cached data when the system is low on memory.
        mMapView.onLowMemory();
    }


}
