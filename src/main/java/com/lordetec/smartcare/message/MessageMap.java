/*
 * Shows a map with a marker at the coordinates sent with a message and, when the device's own
 * location is known, a second marker there. onCreate parses the coordinates and requests the map
 * asynchronously. onMapReady and connectedLocation can arrive in either order, so the located flag
 * and the null check on mMap make whichever comes last do the drawing. Both markers use one
 * inflated marker layout whose text view is restyled per marker and rendered to a bitmap.
 */
package com.lordetec.smartcare.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.tool.MyLocation;
import com.lordetec.smartcare.util.Util;

public class MessageMap extends MyLocation implements OnMapReadyCallback {

    private LatLng sendLocation;

    private TextView toolbar_title;
    private GoogleMap mMap;

    private View marker_root_view;                                          // 마커 레이아웃
    private TextView tv_marker;                                             // 마커 텍스트
    private boolean located;                                                // connectedLocation 이 호출됨

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_map);

        Intent intent = getIntent();

        String gps_x = intent.getStringExtra("gps_x");
        String gps_y = intent.getStringExtra("gps_y");

        Util.PrintLogInfo("Latitude: " + gps_x + " - Longitude: " + gps_y);

        // gps_x is taken as latitude and gps_y as longitude; a missing or non-numeric extra makes
        // parseDouble throw, and the screen fails to start.
        double newLat = Double.parseDouble( gps_x );
        double newLon = Double.parseDouble( gps_y );
        sendLocation = new LatLng(newLat, newLon);

        // 툴바 추가 & 타이틀 변경
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar title is blanked so only the custom toolbar_title text shows.
        getSupportActionBar().setTitle("");
        toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText( getString(R.string.message_send_location) );
        ImageView ivHome = (ImageView)toolbar.findViewById(R.id.ivHome);
        ivHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is handed back later through onMapReady on this activity.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Inflated once with no parent and reused for every marker; addMarker only changes its
        // background and text color before rendering it.
        marker_root_view = LayoutInflater.from(this).inflate(R.layout.marker_layout, null);
        tv_marker = (TextView) marker_root_view.findViewById(R.id.tv_marker);
        // A location that came before the map is shown now.
        if (located) connectedLocation();
    }

    // 위치 정보 연결
    @Override
    public void connectedLocation() {

        located = true;
        // Until the map is ready, onMapReady calls this again.
        if (mMap == null) return;

        // _위치가 정상적으로 가져와 졌을 경우 현위치 마커를 생성
        if( mLastLocation != null ) {

            addMarker(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()), "현위치", true);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Centers on the sent location at zoom level 15, with no animation.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sendLocation, 15));

                addMarker(sendLocation, getString(R.string.message_send_location), false);
            }
        });
    }


    // 구글맵에 표시할 마커 생성
    private void addMarker(LatLng position, String strTitle, boolean is_mySelf) {

        // The style lives on the single shared view, so it is set just before that view is
        // rendered. The rendered bitmap becomes the marker icon, while strTitle is only the
        // marker's info-window title.
        if (is_mySelf) {

            tv_marker.setBackgroundResource(R.drawable.ico_cp);     // 백그라운드 이미지 설정
            tv_marker.setTextColor(Color.RED);              // 텍스트 색상 설정
        } else {

            tv_marker.setBackgroundResource(R.drawable.ico_tc);     // 백그라운드 이미지 설정
            tv_marker.setTextColor(Color.BLACK);            // 텍스트 색상 설정
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.title(strTitle);
                markerOptions.position( position );
                // The view is rasterized because a Maps marker icon takes a BitmapDescriptor, not
                // a View.
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(MessageMap.this, marker_root_view)));

                mMap.addMarker( markerOptions );
            }
        });
    }


    // View -> Bitmap
    private Bitmap createDrawableFromView(Context context, View view) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Wrap-content sizes let the measured size follow the view's content, and the bitmap below
        // takes that measured size.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The view must be laid out before draw can paint it; its bounds are set to the screen
        // size from the display metrics.
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Paints the view into the ARGB_8888 bitmap through a canvas backed by it.
        view.draw(canvas);

        return bitmap;
    }
}
