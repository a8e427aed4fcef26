/*
 * Draws a map marker's info window as one inflated balloon view showing the marker's title, with a
 * background drawable picked from the number held in the marker's snippet.
 */
package com.lordetec.smartcare.map.info;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lordetec.smartcare.R;

public class BallonWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final View myContentsView;
    private Context cCon;

    public BallonWindowAdapter(Context cCon) {
        this.cCon = cCon;
        // The view is inflated once and reused for every marker, with its text and background
        // replaced on each call; the context must be an Activity for this cast.
        myContentsView = ((Activity) cCon).getLayoutInflater().inflate(R.layout.tm2_ballon,null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        TextView tvTitle = ((TextView)myContentsView.findViewById(R.id.tvBallon));
        tvTitle.setText(marker.getTitle());
        // The snippet must hold an integer, which is folded into 1 to 16; for example, snippet 17
        // gives 17 % 16 + 1 = 2 and drawable marker_ballon02.
        int iday = (Integer.valueOf(marker.getSnippet()) % 16) + 1;
        int resID = cCon.getResources().getIdentifier("marker_ballon" + String.format("%02d",iday),"drawable",cCon.getPackageName());

        tvTitle.setBackgroundResource(resID);
        return myContentsView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Only consulted when getInfoWindow returns null, which it never does here.
        return null;
    }
}
