/*
 * Shows a map screen with a single custom-icon marker at a fixed location. The map fragment is
 * loaded asynchronously, and onMapReady stores the GoogleMap, adds the marker and animates the
 * camera to it. Lifecycle callbacks forward to CommonFunction for logging and service messages.
 * The return button, the Back and Home keys, and the restart callback start MainActivity and
 * finish this screen.
 */
package com.dradetor.Hospital.Register.Chanhung.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackMapActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Map extends CommonFunctionCallBackMapActivity implements OnMapReadyCallback {

    // Google Map
    private GoogleMap mMap;
    private CommonFunction cf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);

        // This constructor takes an extra trailing boolean compared with the other screens'
        // helpers, and that value is taken as given here.
        cf=new CommonFunction(this.getClass().getSimpleName(),this,false,CommandPool.HospitalRegisterMapActivityID,CommandPool.HospitalID,false);

        Button priv = (Button) findViewById(R.id.ret);
        priv.setOnClickListener(returnToLastPage);

        cf.startLog(CommandList.FlurryID);
        cf.checkService();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady. mMap stays null until then, so nothing may
        // touch it before that callback.
        mapFragment.getMapAsync(this);

    }
    @Override
    protected void onStart() {
        super.onStart();

        cf.startLog(CommandList.FlurryID);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The stop message is sent here only when the helper reports a move to another page.
        // onPause sends it on every pause.
        if (cf.isGoToNextPage()) {
            cf.sendMessageToService(CommandPool.stopService);
        }
        // Logging ends here through the helper, where the other screens call FlurryAgent directly.
        cf.stopLog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cf.checkService();
    }

    @Override
    protected void onPause() {

        cf.sendMessageToService(CommandPool.stopService);

        super.onPause();

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        cf.stopIntent();
    }

    @Override
    protected boolean isRouteDisplayed() {
        // No route is drawn on this map, so this always reports false.
        return false;
    }

    private View.OnClickListener returnToLastPage = new View.OnClickListener() {
        public void onClick(View v) {
            returnSelectPage();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {

            returnSelectPage();
            // Passing KEYCODE_0 on stops the superclass from treating the key as Back or Home
            // after returnSelectPage has run.
            keyCode = KeyEvent.KEYCODE_0;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void getDataFromcf() {
        cf.nslog("Get it");
    }

    private void returnSelectPage() {
        Intent intent = new Intent();
        intent.setClass(Map.this,MainActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    public void callBackFunctionRestart()
    {
        cf.nslog("Get restart message");
        returnSelectPage();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng hospitalLatLng = new LatLng(24.166918 ,120.683977);
        addMarker(hospitalLatLng,"範例醫院","100範例市範例區範例路1號 電話:02-0000-0000");
        // Zoom level 18 frames the marker closely. animateCamera moves to it smoothly instead of
        // jumping.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(hospitalLatLng,18);
        mMap.animateCamera(cu);

    }

    /**
     * Only call this after onMapReady has set mMap. Every marker it adds uses the map01 drawable
     * as its icon.
     */
    private void addMarker(LatLng latLng,String title,String snippet)
    {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map01);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng).title(title).snippet(snippet).icon(icon);
        mMap.addMarker(markerOptions);
    }


}
