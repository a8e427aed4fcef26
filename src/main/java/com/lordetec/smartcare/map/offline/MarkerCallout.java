/*
 * Builds a callout for a map marker. The constructor inflates a balloon layout, takes its title
 * TextView, gives it one of sixteen numbered balloon backgrounds and adds it to this layout with a
 * bottom margin. Callers set the text with setTitle and can call transitionIn to pop the callout
 * in. getDIP converts dp to pixels for the nested Nub, which draws a small filled triangle that
 * points down.
 */
package com.lordetec.smartcare.map.offline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.util.Util;

public class MarkerCallout extends RelativeLayout {
    private TextView title;
    private TextView subtitle;
    private int marker_no;
    private static class Nub extends View {
        private Paint paint = new Paint();
        private Path path = new Path();
        public Nub(Context context) {
            super(context);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF313231);
            paint.setAntiAlias(true);
            // The path starts at the origin, so the triangle spans (0,0), (20dp,0) and
            // (10dp,15dp), with its tip centered under the top edge.
            path.lineTo(getDIP(context, 20), 0);
            path.lineTo(getDIP(context, 10), getDIP(context, 15));
            path.close();
        }
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores the parent's specs and reports 20dp by 15dp, matching the path bounds.
            setMeasuredDimension(getDIP(getContext(), 20), getDIP(getContext(), 15));
        }
        @Override
        public void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
        }
    }

    private static int getDIP(Context context, int pixel) {
        // Scales dp by screen density and truncates toward zero; at density 1.5, 15 becomes 22
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, context.getResources().getDisplayMetrics());
    }

    public MarkerCallout(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View cv = inflater.inflate(R.layout.tm2_ballon, null);
        this.title = cv.findViewById(R.id.tvBallon);

        // Background drawable is picked from marker_ballon01..marker_ballon16
        int nNo = (marker_no % 16) + 1;
        // getIdentifier looks the drawable up by name at run time and returns 0 when no such
        // resource exists.
        this.title.setBackgroundResource(context.getResources().getIdentifier("marker_ballon" + String.format("%02d", nNo), "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.setMargins(0, 0, 0, Util.GetPx(context, 30));
        addView(this.title, rlp);
    }


    public void setTitle(CharSequence param) {
        this.title.setText(param);
    }

    public void setSubtitle(CharSequence param) {
        this.subtitle.setText(param);
    }

    public void transitionIn() {
        // The pivot is the horizontal center and the bottom edge, so the callout grows upward from
        // its anchor.
        ScaleAnimation scale = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF,.5f, Animation.RELATIVE_TO_SELF,1f);
        scale.setInterpolator(new OvershootInterpolator(1.2f));
        scale.setDuration(250);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(200);
        // false lets the scale keep its own overshoot interpolator, which briefly goes past full
        // size before it settles.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(scale);
        animation.addAnimation(alpha);
        startAnimation(animation);
    }
}
