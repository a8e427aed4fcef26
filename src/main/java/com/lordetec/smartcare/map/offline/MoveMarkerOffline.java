/*
 * Animates a marker across a TileView from one tour place to the next along a curve, leaving a
 * line trail, and then, if a listener is set, passes it the destination place. MarkerAnimation
 * takes the first two places, derives a control point in setMidPoint and starts compute_detail.
 * compute_detail draws one frame and reposts itself through the Handler every duration ms,
 * advancing t by tDelta, until compute_end closes the trail. All steps share bStop: setStop(true)
 * drops the pending frame and blocks further drawing. Drawn paths collect in polylineList until
 * removePolyLine.
 */
package com.lordetec.smartcare.map.offline;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.qozix.tileview.TileView;
import com.qozix.tileview.paths.CompositePathView;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.map.CartesianCoordinates;
import com.lordetec.smartcare.map.MoveEndListener;
import com.lordetec.smartcare.map.TourPlace;
import com.lordetec.smartcare.util.Util;

import java.util.ArrayList;

public class MoveMarkerOffline {
    private Context mContext;
    private TileView tileView;
    private boolean bStop;
    private Handler handler = new Handler();
    private MoveEndListener moveEndListener;
    private TourPlace tourPlace;

    private View viewMarker = null;
    private LatLng A1, B1, C1;
    private CartesianCoordinates cart1, cart2, cart3;
    private ArrayList<LatLng> arrayList = new ArrayList<LatLng>();
    private ArrayList<CompositePathView.DrawablePath> polylineList = new ArrayList<CompositePathView.DrawablePath>();

    public MoveMarkerOffline(Context mContext, TileView tileView) {
        this.mContext = mContext;
        this.tileView = tileView;
        bStop = false;
        initMove();
    }

    public void setOnEventListener(MoveEndListener listener) {
        moveEndListener = listener;
    }

    // position
    private double t = 0.0f;
    // increment in position each frame
    private float tDelta = 0.05f;
    /**
     * Delay in milliseconds between frames; with tDelta 0.05, a move takes about 20 frames,
     * roughly two seconds at 100.
     */
    private int duration = 100;

    public void initMove() {
        // MarkerAnimation does not reset t, so this must run before the object is reused for
        // another move.
        t = 0.0f;
        duration = 100;
        arrayList.clear();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void MarkerDrawLine(ArrayList<TourPlace> placeList) {
        // Needs at least two places and draws a straight segment between the first two.
        ArrayList<LatLng> arrayList = new ArrayList<LatLng>();
        A1 = placeList.get(0).getLatLng();
        B1 = placeList.get(1).getLatLng();
        arrayList.add(A1);
        arrayList.add(B1);
        drawPolyLine(arrayList);
        arrayList.clear();
    }

    public void MarkerAnimation(ArrayList<TourPlace> placeList) {
        A1 = placeList.get(0).getLatLng();
        B1 = placeList.get(1).getLatLng();
        tourPlace = placeList.get(1);
        this.setMidPoint();
        this.compute();
    }

    // Control point: A1 rotated 90 degrees around the midpoint of A1-B1, then scaled by half
    private void setMidPoint() {
        double x0 = A1.latitude;
        double y0 = A1.longitude;
        double x1 = B1.latitude;
        double y1 = B1.longitude;
        float point[] = {(float)x0, (float)y0};
        Matrix matrix = new Matrix();
        matrix.setRotate(90, (float)((x1 + x0)/2), (float)((y1 + y0)/2));
        matrix.mapPoints(point);
        // setScale replaces the rotation in the matrix, but point already holds the rotated
        // result, so the two steps compose. With A1=(0,0) and B1=(2,0), the rotation gives (1,-1)
        // and the scale gives C1=(1,-0.5), a quarter of the segment length off its midpoint.
        matrix.setScale(.5f, .5f, (float)((x1 + x0)/2), (float)((y1 + y0)/2));
        matrix.mapPoints(point);
        C1 = new LatLng(point[0], point[1]);
    }

    private void compute() {
        cart1 = new CartesianCoordinates(A1);
        cart2 = new CartesianCoordinates(B1);
        cart3 = new CartesianCoordinates(C1);
        compute_detail();
    }

    // Quadratic Bezier step from A1 to B1 through C1
    public void compute_detail() {
        ArrayList<LatLng> arrayList = new ArrayList<LatLng>();
        // Curve weights are (1-t)² on A1, 2(1-t)t on the control point and t² on B1; at t=0.5 they
        // are 0.25, 0.5 and 0.25, and they always sum to 1.
        double negPosition = (1-t);
        double posSqrd = t*t;
        double negPosSqrd = posSqrd;
        double mlt1 = negPosition*negPosition;
        double threeSidedSqr = negPosition*2*t;

        double y = (mlt1 * cart1.y + threeSidedSqr * cart3.y + posSqrd * cart2.y);

        LatLng newPosition =  CartesianCoordinates.toLatLng(
                (mlt1 * cart1.x + threeSidedSqr * cart3.x + negPosSqrd * cart2.x),
                y,
                (mlt1 * cart1.z + threeSidedSqr * cart3.z + negPosSqrd * cart2.z)
        );
        arrayList.add(newPosition);
        Util.PrintLogInfo("t: " + t + newPosition.toString());

        // From the second frame on, a trail segment runs from the previous marker's tagged place
        // to the new position, and that marker is removed; on the first step the segment also
        // starts at A1.
        if (t > 0.0f) {
            if (viewMarker != null) {
                if (t == tDelta) {
                    arrayList.add(A1);
                } else if (t < 1.0) {
                    TourPlace place = (TourPlace) viewMarker.getTag();
                    arrayList.add(new LatLng(place.getLat(), place.getLon()));
                }
                arrayList.add(newPosition);

                if (t == 1.0) {
                    arrayList.add(B1);
                }
                drawPolyLine(arrayList);
                tileView.removeMarker(viewMarker);
                arrayList.clear();
            }
        }

        // The new marker carries its place as a tag, so the next frame or compute_end can read
        // where it stands; AddMarker returns null after a stop, which skips the trail.
        viewMarker = AddMarker(new TourPlace(newPosition.latitude, newPosition.longitude, "", "", 0, 0));
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                t += tDelta;
                if (t < 1.0f) {
                    compute_detail();
                } else {
                    compute_end();
                }
            }
        };
        // The chain keeps posting until t reaches 1; setStop(true) cancels the pending frame.
        handler.postDelayed(r, duration);
    }

    public void compute_end() {
        // Runs once t reaches 1: joins the last marker to B1, removes that marker and reports the
        // destination place; after a stop it does nothing.
        ArrayList<LatLng> arrayList = new ArrayList<LatLng>();
        if (!bStop) {
            TourPlace place = (TourPlace) viewMarker.getTag();
            arrayList.add(new LatLng(place.getLat(), place.getLon()));
            arrayList.add(B1);
            drawPolyLine(arrayList);
            tileView.removeMarker(viewMarker);

            if (moveEndListener != null) {
                moveEndListener.moveEnd(tourPlace);
            }
        }
    }

    public void drawPolyLine(ArrayList<LatLng> arrayList) {
        if ( bStop ) {
            return;
        }
        ArrayList<double[]> points = new ArrayList<>();
        for (LatLng aLatLng : arrayList) {
            // TileView takes points as {x, y}, so longitude goes first.
            points.add(new double[]{aLatLng.longitude, aLatLng.latitude});
        }
        CompositePathView.DrawablePath path = tileView.drawPath(points, null);
        polylineList.add(path);
    }

    public void removePolyLine() {
        for ( int i = 0; i < polylineList.size(); i++ ) {
            tileView.removePath(polylineList.get(i));
        }
        polylineList.clear();
    }
    public void setStop(boolean value) {
        bStop = value;
        if (bStop) {
            // Removes every pending frame posted to this handler; setStop(false) does not restart
            // the chain.
            handler.removeCallbacksAndMessages(null);
        }
    }
    public View AddMarker(TourPlace place) {
        if ( bStop ) {
            return null;
        }
        TextView imageView = new TextView(mContext);
        imageView.setTag(place);
        imageView.setBackgroundResource(R.drawable.ico_tooltip);
        return tileView.addMarker(imageView, place.getLon(), place.getLat(), null, null);
    }

}
