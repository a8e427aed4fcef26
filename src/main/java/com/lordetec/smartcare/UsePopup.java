/*
 * Shows a full-screen, untitled guide whose iPageCount pages are swiped in a ViewPager, each page
 * built from use_popup_page with two drawables chosen by page number. setControl attaches the
 * adapter and a page listener that calls setArrow on each selection, and setArrow shows, hides and
 * rewires the left and right arrows for that page. The back key and the Start text both close the
 * guide through finishDialog, which stores the version check and "GuideCheck" = "Y", then returns
 * RESULT_OK with the launching intent.
 */
package com.lordetec.smartcare;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordetec.smartcare.util.Util;

public class UsePopup extends AppCompatActivity {
    //페이지 수
    private static int iPageCount = 4;
    private ViewPager vpHelp;
    private IvViewerAdapter ivAdapter;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.use_popup);

        //상태바 색상변경
        Util.setStatusBarColor(this);

        // 팝업 크기 조정(화면 새로운 화면으로 변경);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Runs after setContentView because setControl and setArrow look up views in this layout.
        setControl();
    }

    public void finishDialog(){
        // Both preference writes happen before setResult and finish, and the same steps run
        // whichever control triggered the close.
        Util.SetCurrentVersionCheck(this);
        Util.SetSharedPreferences(this, "GuideCheck", "Y");

        //Dismiss 처리
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Back is consumed and sent to finishDialog, so the default handling, which would close with
     * RESULT_CANCELED and store nothing, never runs; other keys go to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishDialog();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setControl(){

        vpHelp = (ViewPager)findViewById(R.id.pager);
        ivAdapter = new IvViewerAdapter(this);

        vpHelp.setAdapter(ivAdapter);
        vpHelp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) { //스크롤 상태 변화
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { //스크롤 중
            }

            @Override
            public void onPageSelected(int position) { //페이지 선택
                setArrow(position);
            }
        });

        // Sets up the arrows for the first page shown; after that, onPageSelected keeps them in
        // step.
        setArrow(0);

    }

    /**
     * Each call replaces both arrow click listeners with ones bound to this position: with four
     * pages, at position 2 left goes to 1 and right to 3, while at 3 the right arrow is INVISIBLE
     * but keeps its layout space.
     */
    public void setArrow(final int position){
        //좌측 화살표
        LinearLayout layerLeftArrow = (LinearLayout)findViewById(R.id.layerLeftArrow);

        if(position != 0){
            layerLeftArrow.setVisibility(View.VISIBLE);
        }
        else{
            layerLeftArrow.setVisibility(View.INVISIBLE);
        }
        layerLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpHelp.setCurrentItem(position - 1);
            }
        });

        //우측 화살표
        LinearLayout layerRightArrow = (LinearLayout)findViewById(R.id.layerRightArrow);
        if(position != (iPageCount-1)){
            layerRightArrow.setVisibility(View.VISIBLE);
        }
        else{
            layerRightArrow.setVisibility(View.INVISIBLE);
        }

        layerRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpHelp.setCurrentItem(position + 1);
            }
        });

        //Start
        TextView tvStart = (TextView)findViewById(R.id.tvStart);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog();
            }
        });

    }

    /**
     * Inflates a fresh view for each position the pager requests and removes it on destroy; the
     * returned view is itself the page key, so isViewFromObject is an identity check, and
     * saveState keeps nothing.
     */
    private class IvViewerAdapter extends PagerAdapter {
        private Context context;

        public IvViewerAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount(){
            return iPageCount;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj){
            return (v == obj);
        }

        @Override
        public void destroyItem(View container, int position, Object object){
            ((ViewPager)container).removeView((View)object);
        }

        @Override
        public Parcelable saveState(){
            return null;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = getLayoutInflater().inflate(R.layout.use_popup_page, null);
            ImageView ivBackImage = ((ImageView) view.findViewById(R.id.ivBackImage));
            Resources resources = getResources();
            // Resource names are 1-based: position 0 loads "use1" here and "usetxt1" for the top
            // image.
            final int imageResource = resources.getIdentifier("use" + String.format("%d", position+1), "drawable", getPackageName());
            ivBackImage.setImageDrawable(getResources().getDrawable(imageResource));

            ImageView ivTopImage = ((ImageView) view.findViewById(R.id.ivTopImage));
            final int imageTopResource = getResources().getIdentifier("usetxt" + String.format("%d", position+1), "drawable", getPackageName());
            ivTopImage.setImageDrawable(getResources().getDrawable(imageTopResource));

            ((ViewPager) container).addView(view, 0);
            return view;
        }

        @Override
        public void finishUpdate(View container){}

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {}

        @Override
        public void startUpdate(View container) {}

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {}
    }

}
