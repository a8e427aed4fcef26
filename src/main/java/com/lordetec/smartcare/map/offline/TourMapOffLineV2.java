/*
 * Shows a downloaded tour schedule on an offline tile map. Three JSON documents, stored as .html
 * files in the reservation's SmartCare/<reserve_code>/Html folder, are parsed with Gson, and only
 * once all three have parsed does the screen build a day strip, a swipeable pager of places and
 * the map. iCurrentDay holds the mode: position 0 is the whole schedule, which shows the first
 * entry of each contents group, and any other position is a single day with all of its entries.
 * That mode decides what ReadContentsData puts in the pager and what setTourData puts on the map.
 * Swiping the pager animates a route segment between neighbouring markers and moves one shared
 * callout, and tapping a marker moves the pager. setMap replaces the tile view on every rebuild,
 * so initMap stops route animations first, and memo counts come from the local TravelMemo table.
 */
package com.lordetec.smartcare.map.offline;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.qozix.tileview.TileView;
import com.qozix.tileview.markers.MarkerLayout;
import com.qozix.tileview.paths.CompositePathView;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.data.MapScheduleContentsMap;
import com.lordetec.smartcare.data.MapScheduleInfo;
import com.lordetec.smartcare.data.MapScheduleMap;
import com.lordetec.smartcare.data.ReceiveMapScheduleContentsMap;
import com.lordetec.smartcare.data.ReceiveMapScheduleInfo;
import com.lordetec.smartcare.data.ReceiveMapScheduleMap;
import com.lordetec.smartcare.map.BitmapProviderGlide;
import com.lordetec.smartcare.map.TourPlace;
import com.lordetec.smartcare.tool.HorizontalListView;
import com.lordetec.smartcare.tool.ImageDisplay;
import com.lordetec.smartcare.tool.MyProgress;
import com.lordetec.smartcare.tool.PagerContainer;
import com.lordetec.smartcare.util.MyAlertDialog;
import com.lordetec.smartcare.util.MyDb;
import com.lordetec.smartcare.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-screen activity; all state lives in its fields and the inner adapters read
 * arrContentsList and arrayDays directly.
 */
public class TourMapOffLineV2 extends AppCompatActivity {

    /**
     * Replaced by a fresh instance on every setMap call and set to null in onDestroy, so holders
     * of an older instance draw on a destroyed view.
     */
    private TileView tileView;

    /**
     * Request codes for the memo screen; onActivityResult handles both the same way.
     */
    private final int MEMO_CONTENTS = 100;
    private final int MEMO_INPUT = 200;

    private HorizontalListView hlvDay;
    private PagerContainer pagerContainer;
    private ViewPager pagerContents;
    private PagerAdapter adapterContents;

    /**
     * 0 means the whole schedule, any other value a single day. It is used both as an index into
     * arrayDays and compared against getDayNumber values.
     */
    private int iCurrentDay;

    // 일차 데이터
    private ArrayList<DayItem> arrayDays = new ArrayList<>();
    private ArrayAdapter<DayItem> dayAdapter;

    //연속되는 contents 데이터
    private List<ListItem> arrContentsList = new ArrayList<>();

    // TourPlace 객체를 담은 ArrayList
    private ArrayList<TourPlace> placeList = new ArrayList<>();

    /**
     * Parsed models of the three JSON documents; only the info and contents documents also keep
     * their raw text, which is forwarded to MemoContents.
     */
    private ReceiveMapScheduleInfo rMapScheduleInfo;
    private String strMapScheduleInfo;

    private ReceiveMapScheduleContentsMap rMapScheduleContentsMap;
    private String strMapScheduleContentsMap;

    private ReceiveMapScheduleMap rMapScheduleMap;

    /**
     * One callout reused for every place; setMap resets it to null because it belonged to the
     * discarded tile view.
     */
    private MarkerCallout markerCallout;
    /**
     * Created on the UI thread in onCreate; every 300 ms deferred step runs through it, and
     * onDestroy clears its queue.
     */
    private Handler handler;

    /***********************************************
     *          필요한 파라미터 시작
     ************************************************/
    private double north_west_latitude, south_east_latitude, north_west_longitude, south_east_longitude;
    private String strMapName;
    private String strHtmlPath;
    private String strMemoReserveCode;
    private TourPlace tempPlace;
    /**
     * Last pager position handled by onPageSelected; comparing it with the new position tells
     * forward from backward swipes.
     */
    private int iCurrnetContents;
    private MyProgress progressDialog;
    private MyAlertDialog myDialog;
    private CompositePathView.DrawablePath drawablePath;   //트랙 표시
    /**
     * 1 makes DisplayMarker open the callout on the first marker, 0 on the last one (used when
     * swiping back into the end of a previous day).
     */
    private int iDirection;
    /**
     * Set by the three loaders; readyDataCheck builds the screen only when all are true.
     */
    private boolean bData1Ready, bData2Ready, bData3Ready;

    /**
     * Route animations started by single swipes; stopMoveMarker only ends the newest, initMap ends
     * them all.
     */
    private ArrayList<MoveMarkerOffline> moveMarkerList = new ArrayList<>();
    /**
     * Segments of the whole-schedule animation from animationAll; removed when the user swipes
     * forward.
     */
    private ArrayList<MoveMarkerOffline> initMarkerList = new ArrayList<>();
    /**
     * False until the first DisplayMarker run, which alone syncs the day strip and starts the
     * whole-schedule animation.
     */
    private boolean bStarted;
    /**********************************************
     *                   필요한 파라미터 종료
     ***********************************************/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The progress dialog is shown before loading, and setCurrentDay must run before
        // setControl because the loaders read strHtmlPath and the builders read iCurrentDay.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_map_v2);
        Util.setStatusBarColor(TourMapOffLineV2.this);

        handler = new Handler();
        progressDialog = new MyProgress(this);
        myDialog = new MyAlertDialog(this);

        // Start by opening the first marker of a day, with no data parsed yet.
        iDirection          = 1;
        bData1Ready         = false;
        bData2Ready         = false;
        bData3Ready         = false;
        bStarted            = false;

        progressDialog.show();

        setCurrentDay();

        setControl();

    }

    /**
     * Back is consumed so leaving always goes through the confirmation dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finishDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the positive button's callback finishes the activity; the negative button just closes
     * the dialog.
     */
    public void finishDialog() {

        MaterialDialog.SingleButtonCallback myCallback = (dialog, which) -> {
            finish();
        };

        myDialog.alertMessage(R.string.notice_title, getString(R.string.message_offline_map_finish), R.string.notice_positive, R.string.notice_negative, myCallback);

    }

    /**
     * Pause and resume tile rendering with the activity; both are skipped before the tile view
     * exists.
     */
    @Override public void onPause() {
        super.onPause();
        if (tileView != null) {
            tileView.pause();
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (tileView != null) {
            tileView.resume();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (tileView != null) {
            tileView.destroy();
            tileView = null;
        }
        // Pending callbacks and route animations would reach the nulled tile view.
        handler.removeCallbacksAndMessages(null);
        // Stopping comes before clearing, so animations still running lose their references only
        // after they have been told to stop.
        for (MoveMarkerOffline move : moveMarkerList) move.setStop(true);
        for (MoveMarkerOffline move : initMarkerList) move.setStop(true);
        moveMarkerList.clear();
        initMarkerList.clear();
        arrayDays.clear();
        arrContentsList.clear();
        placeList.clear();
    }

    /**
     * Reads the reservation and picks the starting day from the intent. With start_type "1", a
     * negative day_number counts as a day: "-2" with tour_day "4" gives 2, while "-5" gives 0
     * because 5 >= 4. A zero or positive value also gives 0. start_type "2" uses day_number
     * directly, and any other type gives 0. A missing or non-numeric day_number makes Long.valueOf
     * or Integer.valueOf throw.
     */
    public void setCurrentDay() {
        Intent intent = getIntent();

        strMemoReserveCode = intent.getStringExtra("reserve_code");

        String strStartType = intent.getStringExtra("start_type");
        String strDayNumber = intent.getStringExtra("day_number");

        // All three JSON documents are read from this folder under the app's external files
        // directory.
        strHtmlPath = getExternalFilesDir(null).toString() + "/SmartCare/" + strMemoReserveCode + "/" +"Html";
        if("1".equals(strStartType)) {

            // tourSchedule
            long dayNumber = Long.valueOf(strDayNumber);
            if(dayNumber < 0) {
                dayNumber = dayNumber * -1;
                int tourDay = Integer.valueOf(intent.getStringExtra("tour_day"));
                if(dayNumber >= tourDay) {
                    iCurrentDay = 0;
                } else {
                    iCurrentDay = (int)dayNumber;
                }
            } else {
                iCurrentDay = 0;
            }
        } else if ("2".equals(strStartType)) {
            iCurrentDay = Integer.valueOf(strDayNumber);
        } else {
            iCurrentDay = 0;
        }
    }

    /**
     * The home icon leads to the same exit confirmation as Back; loading starts only after the
     * toolbar is set up.
     */
    private void setControl() {

        Toolbar topToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setTitle("");

        TextView toolbar_title = topToolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("여행지도");

        ImageView ivPrev = topToolbar.findViewById(R.id.ivHome);
        ivPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog();
            }
        });

        loadData();

    }

    /**
     * Each loader calls readyDataCheck itself, so the screen is built by whichever call sets the
     * last flag. If a file is missing its flag stays false, and the progress dialog stays up with
     * nothing built.
     */
    public void loadData() {
        // jsonString 가져오기
        loadMapScheduleInfo();
        loadMapScheduleContentsMap();
        loadMapScheduleMap();
    }

    /**
     * Reads the whole file line by line, re-adding '\n' after each line. If an IOException occurs
     * partway through, the text read so far is still parsed.
     */
    public void loadMapScheduleInfo() {

        File file = new File(strHtmlPath + "/MapScheduleInfo.html");
        if(file.exists()) {
            StringBuilder text = new StringBuilder();
            try {
                // The reader is closed only on the normal path; the catch block just logs the
                // exception.
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            strMapScheduleInfo = text.toString();

        }

        // Tests the field, not the file, so a file that is absent leaves the flag unset.
        if(strMapScheduleInfo != null) {

            Gson gson = new Gson();
            rMapScheduleInfo = gson.fromJson(strMapScheduleInfo, ReceiveMapScheduleInfo.class);
            bData1Ready = true;
            readyDataCheck();

        }
    }

    /**
     * Same read-and-parse steps as loadMapScheduleInfo; the raw text is kept in a field because
     * instantiateItem passes it to MemoContents.
     */
    public void loadMapScheduleContentsMap() {

        File file = new File(strHtmlPath + "/MapScheduleContents.html");
        if(file.exists()) {
            StringBuilder text = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            strMapScheduleContentsMap = text.toString();
        }

        if(strMapScheduleContentsMap != null) {

            Gson gson = new Gson();
            rMapScheduleContentsMap = gson.fromJson(strMapScheduleContentsMap, ReceiveMapScheduleContentsMap.class);
            bData2Ready = true;
            readyDataCheck();
        }

    }

    /**
     * Same steps again, but the raw text stays local because only the parsed map list is needed
     * later.
     */
    public void loadMapScheduleMap() {

        String strMapScheduleMap = null;
        File file = new File(strHtmlPath + "/MapScheduleMap.html");
        if(file.exists()) {
            StringBuilder text = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            strMapScheduleMap = text.toString();
        }

        if(strMapScheduleMap != null) {
            Gson gson = new Gson();
            rMapScheduleMap = gson.fromJson(strMapScheduleMap, ReceiveMapScheduleMap.class);
            bData3Ready = true;
            readyDataCheck();
        }
    }

    public void readyDataCheck() {

        // The order is required. setDay creates dayAdapter, which DisplayMarker uses.
        // setTourMapContents fills arrContentsList and creates the pager. initMap then looks up
        // each place's pager index in that list.
        if(bData1Ready && bData2Ready && bData3Ready) {
            setDay();
            // Without a day list setDay only shows its notice, which ends the screen.
            if(dayAdapter != null) {
                setTourMapContents();
                initMap();
            }
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Copies the map file name and corner coordinates of the first map entry whose day number
     * equals iCurrentDay, so whole-schedule mode needs an entry for day 0. If nothing matches, the
     * values from the previous call stay. GpsX values go to latitude and GpsY values to longitude.
     */
    private void setStrMapName() {

        // 현재 일차에 맞는 지도 정보
        MapScheduleMap[] mapScheduleMap = rMapScheduleMap.getList();
        for(int i=0; i<mapScheduleMap.length; i++) {
            if(mapScheduleMap[i].getDayNumber() != iCurrentDay) continue;
            strMapName = mapScheduleMap[i].getFileName();
            north_west_latitude = mapScheduleMap[i].getGpsX1();
            south_east_latitude = mapScheduleMap[i].getGpsX2();
            north_west_longitude = mapScheduleMap[i].getGpsY1();
            south_east_longitude = mapScheduleMap[i].getGpsY2();
            break;
        }

    }

    /**
     * Builds the strip with a selected "전체일정" item at index 0, followed by one "<dayNumber> 일차"
     * item per info entry. Three days therefore give four items, and a strip index is a day
     * position only if days are listed 1, 2, 3 in order. An empty or missing list shows a notice
     * whose button finishes the screen.
     */
    private void setDay() {
        MapScheduleInfo[] mapScheduleInfo = rMapScheduleInfo.getList();

        if(mapScheduleInfo != null && mapScheduleInfo.length > 0) {
            DayItem aDayitem = new DayItem();
            aDayitem.strValue = "전체일정";
            aDayitem.bSelected = true;
            arrayDays.add(aDayitem);

            for (int i = 0; i < mapScheduleInfo.length; i++) {

                String dayStr = String.valueOf(mapScheduleInfo[i].getDayNumber() + " 일차");

                DayItem dayItem = new DayItem();
                dayItem.strValue = dayStr;
                dayItem.bSelected = false;
                arrayDays.add(dayItem);
            }

            hlvDay = findViewById(R.id.hlvDay);
            dayAdapter = new DayAdapter(TourMapOffLineV2.this, R.layout.tm2_horizontal_day, arrayDays);
            hlvDay.setAdapter(dayAdapter);

            hlvDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // Exactly one item ends up selected, and the adapter redraws the strip.
                    for(int j=0; j<arrayDays.size(); j++) {
                        arrayDays.get(j).bSelected = false;
                    }
                    arrayDays.get(i).bSelected = true;
                    dayAdapter.notifyDataSetChanged();

                    // The pager only needs rebuilding when crossing between whole-schedule and
                    // single-day mode, because ReadContentsData keeps one entry per group in the
                    // former and all entries in the latter. Going from day 2 to day 3 just updates
                    // iCurrentDay; going from whole schedule to day 3 rebuilds the pager.
                    if ((iCurrentDay == 0 && i > 0) || (iCurrentDay > 0 && i == 0 )) {

                        iCurrentDay = i;
                        setTourMapContents();
                        adapterContents.notifyDataSetChanged();

                    } else {
                        iCurrentDay = i;
                    }

                    // Moving the pager and, for the whole schedule, replaying the full route
                    // happen 300 ms after the tap, reading iCurrentDay at that time.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            moveContents(iCurrentDay);
                            if (iCurrentDay == 0) {
                                animationAll();
                            }

                        }
                    }, 300);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            MaterialDialog.SingleButtonCallback myCallback = (dialog, which) -> {
                dialog.dismiss();
                finish();
            };
            String message = getString(R.string.tour_no_day);
            myDialog.alertMessage(message, myCallback);
        }
    }

    // day list click
    private void moveContents(int i) {
        // Day 0 jumps to the first page. Day i looks for group i-1, because group indices in
        // strValue[5] start at 0 while strip positions for days start at 1; for example, day 2
        // maps to group 1.
        if (i == 0) {

            pagerContents.setCurrentItem(0);
            initMap();

        } else {
            int num = getContentsItem(i-1);

            // The day has no pages. Dismissing the notice selects the next day and retries it
            // recursively, and on the last day it just closes.
            if (num < 0) {
                MaterialDialog.SingleButtonCallback myCallback = (dialog, which) -> {
                    dialog.dismiss();
                    if(i < arrayDays.size()-1) {
                        for(int j=0; j<arrayDays.size(); j++) {
                            arrayDays.get(j).bSelected = false;
                        }
                        arrayDays.get(i+1).bSelected = true;
                        dayAdapter.notifyDataSetChanged();
                        iCurrentDay = i + 1;
                        moveContents(i+1);
                    }
                };

                String message = getString(R.string.tour_no_contents);
                myDialog.alertMessage(message, myCallback);
            } else {
                pagerContents.setCurrentItem(num);
                initMap();
            }

        }
    }

    /**
     * Returns the first pager index whose group index (strValue[5]) equals day, or -1.
     */
    private int getContentsItem(int day) {
        for(int i=0; i<arrContentsList.size(); i++) {
            if(Integer.valueOf(arrContentsList.get(i).strValue[5]) == day) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index just before the first page of a later group. For groups [0,0,0,1,1], day 0
     * gives 2, while day 1 gives -1 because no later group exists.
     */
    private int getLastContentsItem(int day) {
        for(int i=0; i<arrContentsList.size(); i++) {
            if(Integer.valueOf(arrContentsList.get(i).strValue[5]) > day) {
                return (i-1);
            }
        }

        return -1;
    }

    private void setTourMapContents() {

        // The pager is rebuilt from position 0, so forward/backward tracking restarts there.
        iCurrnetContents = 0;

        ReadContentsData();

        pagerContainer = findViewById(R.id.pager_container);
        pagerContents = pagerContainer.getViewPager();
        adapterContents = new TourMapOfflineV2Adapter(TourMapOffLineV2.this);

        pagerContents.setAdapter(adapterContents);
        // In whole-schedule mode placeList holds one place per page, so page and place indices
        // match. In day mode placeList holds only the current day, so the page's offset inside its
        // group selects the place.
        pagerContents.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Entering the first page of a group, or the first page overall, rebuilds or
            // re-centres. Other pages either replay a route segment forward or re-centre backward.
            @Override
            public void onPageSelected(int position) {

                int moveStart, moveEnd;

                //전체일정일때
                if(iCurrentDay == 0 ) {
                    // Page 0 has no previous place to animate from, so it only re-centres.
                    if(position <= 0) {
                        stopMoveMarker();
                        displayMarkerInfo(placeList.get(position));
                        iCurrnetContents = position;
                        return;
                    }

                    moveStart = position - 1;
                    moveEnd = position;

                } else {
                    // moveNo is the page's offset within its group. If groups have sizes 3 and 2,
                    // page 4 is in group 1, which starts at page 3, so moveNo is 1.
                    int day = Integer.valueOf(arrContentsList.get(position).strValue[5]);
                    int moveNo = position - getContentsItem(day);

                    // The first page of a group switches iCurrentDay to that entry's day number
                    // and rebuilds map and markers. The delayed call re-centres on place 0 once
                    // the new markers exist.
                    if(moveNo <= 0 ) {
                        stopMoveMarker();
                        iDirection = 1;
                        iCurrentDay = Integer.valueOf(arrContentsList.get(position).strValue[1]);
                        firstContentsByDay();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                displayMarkerInfo(placeList.get(moveNo));
                            }
                        }, 300);
                        iCurrnetContents = position;
                        return;
                    }

                    // Forward segment inside the day, from the previous place to this one.
                    moveStart = moveNo - 1;
                    moveEnd = moveNo;

                }

                // 지나온 contents 보다 작을 때...
                if(iCurrnetContents > position) {
                    // Backward swipe: only the newest route animation is undone.
                    stopMoveMarker();

                    if(iCurrentDay > 0) {
                        int day = Integer.valueOf(arrContentsList.get(position).strValue[5]);
                        int pos = getContentsItem(day);

                        // day의 가장 마지막일 경우
                        if(position == getLastContentsItem(day)) {
                            // Arriving at the last page of a group from the next group rebuilds
                            // that day with iDirection 0. With groups of 3 and 2, swiping from
                            // page 3 to page 2 gives getLastContentsItem(0) == 2, so the callout
                            // lands on that day's last marker.
                            iDirection = 0;
                            iCurrentDay = Integer.valueOf(arrContentsList.get(position).strValue[1]);
                            firstContentsByDay();
                        } else {
                            int moveNo = position - pos;
                            if(moveNo > 0) {
                                displayMarkerInfo(placeList.get(moveNo));
                            }
                        }

                    } else {
                        displayMarkerInfo(placeList.get(position));
                    }

                    iCurrnetContents = position;
                } else {
                    // 지나온 contents 보다 클 때...
                    iCurrnetContents = position;

                    //start 에서 실행시 해당 contents 까지 animation
                    if(initMarkerList.size() > 0) {
                        // The first forward swipe removes the whole-schedule route lines so that
                        // only the step-by-step route remains.
                        for(int i=0; i<initMarkerList.size(); i++) {
                            initMarkerList.get(i).removePolyLine();
                        }
                    }

                    // Animates from the previous place to the current one; the new animation is
                    // kept so a backward swipe can stop and erase it.
                    if(placeList.size() > 1 && moveStart < moveEnd) {
                        MoveMarkerOffline move = new MoveMarkerOffline(TourMapOffLineV2.this, tileView);
                        move.setOnEventListener(place -> {
                            displayMarkerInfo(place);
                        });

                        ArrayList<TourPlace> lineList = new ArrayList<>();
                        lineList.add(placeList.get(moveStart));
                        lineList.add(placeList.get(moveEnd));

                        move.MarkerAnimation(lineList);
                        moveMarkerList.add(move);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Keeps every page instantiated, so memo counts and labels of all pages refresh together
        // on notifyDataSetChanged.
        pagerContents.setOffscreenPageLimit(adapterContents.getCount());
        pagerContents.setPageMargin(15);
        pagerContents.setClipChildren(false);

    }

    /**
     * Marks iCurrentDay in the strip and rebuilds the map. The strip is scrolled 300 ms later to
     * iCurrentDay × 60 dp converted to pixels, so day 3 scrolls to 180 dp.
     */
    private void firstContentsByDay() {
        for(int i=0; i<arrayDays.size();i++) {
            arrayDays.get(i).bSelected = false;
        }
        arrayDays.get(iCurrentDay).bSelected = true;
        dayAdapter.notifyDataSetChanged();

        handler.postDelayed(() -> {
            int x = Util.GetPx(TourMapOffLineV2.this, (iCurrentDay * 60));
            hlvDay.scrollTo(x);
        }, 300);

        initMap();
    }

    private void stopMoveMarker() {
        // Only the last entry is stopped, erased and dropped; older segments stay on the map.
        if(moveMarkerList.size() > 0) {
            int num = moveMarkerList.size() - 1;
            moveMarkerList.get(num).setStop(true);
            moveMarkerList.get(num).removePolyLine();
            moveMarkerList.remove(num);
        }
    }

    private void ReadContentsData() {
        arrContentsList.clear();
        // Image files live in a sibling Images folder; strValue[4] gets the first offline file
        // name joined to that folder, or "" when there is none.
        String path = getExternalFilesDir(null).toString() + "/SmartCare/" + strMemoReserveCode + "/" +"Images/";

        MapScheduleContentsMap[][] mapContentsMap = rMapScheduleContentsMap.getList();

        // Whole schedule keeps only j == 0, the first entry of each group. Day mode keeps every
        // entry of every group, and the pager jumps to a day by group index.
        if(iCurrentDay == 0 ) {

            for (int i = 0; i < mapContentsMap.length; i++) {
                for (int j = 0; j < mapContentsMap[i].length; j++) {
                    if (j != 0) continue;
                    ListItem item = new ListItem();
                    item.strValue[0] = String.valueOf(mapContentsMap[i][j].getKorTitle());
                    item.strValue[1] = String.valueOf(mapContentsMap[i][j].getDayNumber());
                    item.strValue[2] = String.valueOf(mapContentsMap[i][j].getCntCode());
                    // strValue[3] is the group size even in whole-schedule mode, where the page
                    // count line is hidden.
                    item.strValue[3] = String.valueOf(mapContentsMap[i].length);
                    List<String> offlines = mapContentsMap[i][j].getFilePathStringOffline();
                    if (offlines != null && offlines.size() > 0) {
                        item.strValue[4] = path + offlines.get(0);
                    } else {
                        item.strValue[4] = "";
                    }
                    // strValue[5] is the outer array index, which getContentsItem and
                    // getLastContentsItem use to find group boundaries.
                    item.strValue[5] = String.valueOf(i);
                    item.iMemoCount = getMemoCount(item);
                    arrContentsList.add(item);
                }
            }

        } else {
            for (int i = 0; i < mapContentsMap.length; i++) {
                for (int j = 0; j < mapContentsMap[i].length; j++) {
                    ListItem item = new ListItem();
                    item.strValue[0] = String.valueOf(mapContentsMap[i][j].getKorTitle());
                    item.strValue[1] = String.valueOf(mapContentsMap[i][j].getDayNumber());
                    item.strValue[2] = String.valueOf(mapContentsMap[i][j].getCntCode());
                    item.strValue[3] = String.valueOf(mapContentsMap[i].length);
                    List<String> offlines = mapContentsMap[i][j].getFilePathStringOffline();
                    if (offlines != null && offlines.size() > 0) {
                        item.strValue[4] = path + offlines.get(0);
                    } else {
                        item.strValue[4] = "";
                    }
                    item.strValue[5] = String.valueOf(i);
                    item.iMemoCount = getMemoCount(item);
                    arrContentsList.add(item);
                }
            }
        }
    }

    public int getMemoCount(ListItem item) {
        // Day and contents numbers are parsed back from the strings stored by ReadContentsData.
        int day_no = Integer.valueOf(item.strValue[1]);
        int contents_no = Integer.valueOf(item.strValue[2]);

        String query;

        // SQL 문자열 리터럴 안에 넣기 위해 작은따옴표 이스케이프
        String reserveCode = String.valueOf(strMemoReserveCode).replace("'", "''");

        // A database is opened and closed for each call, so building the pager runs one query per
        // item.
        MyDb mDb = new MyDb(this);
        mDb.open();

        // In whole-schedule mode the count covers every memo of that day, otherwise only the memos
        // of one contents entry.
        if(iCurrentDay == 0) {  //전체일정일때
            query = "Select count(*) From TravelMemo Where reserve_code = '" + reserveCode + "' and day_no = " + day_no ;
        } else {
            query = "Select count(*) From TravelMemo Where reserve_code = '" + reserveCode + "' and day_no = " + day_no + " and contents_no = " + contents_no;
        }

        Cursor mData = mDb.queryDb(query);

        int memo_count = 0;

        // A count query returns one row; the check only guards against an empty cursor and leaves
        // the count at 0.
        int cNum = mData.getCount();
        if (cNum > 0) {
            mData.moveToFirst();
            memo_count = mData.getInt(0);
        }

        mData.close();
        mDb.close();

        return memo_count;
    }


    private void initMap() {
        // Only single-swipe animations are stopped here; whole-schedule segments in initMarkerList
        // are not touched.
        for (MoveMarkerOffline move : moveMarkerList) move.setStop(true);
        moveMarkerList.clear();
        setMap();
        setTourData();
    }

    /*
     * 데이터를 기반으로 TourPlace 객체를 만들어 placeList에 담고 marker 표시
     */
    private void setTourData() {

        // indexNo links each marker to its pager page through getArrContentsListNo and is -1 when
        // no page matches, so arrContentsList must already be built for the current mode.
        placeList.clear();

        if(iCurrentDay == 0) {       //전체일정일때
            MapScheduleContentsMap[][] mapScheduleContentsMap = rMapScheduleContentsMap.getList();

            // Mirrors ReadContentsData's whole-schedule filter, so the i-th place belongs to the
            // i-th page.
            for (int i = 0; i < mapScheduleContentsMap.length; i++) {
                for (int j = 0; j < mapScheduleContentsMap[i].length; j++) {

                    if(j != 0) continue;
                    int contentsNo = getArrContentsListNo(mapScheduleContentsMap[i][j]);
                    TourPlace tourPlace = new TourPlace(mapScheduleContentsMap[i][j].getLat(), mapScheduleContentsMap[i][j].getLon(), mapScheduleContentsMap[i][j].getKorTitle(), String.valueOf(mapScheduleContentsMap[i][j].getDayNumber()), i, j);
                    tourPlace.setIndexNo(contentsNo);
                    // marker 생성을 위한 객체 추가
                    placeList.add(tourPlace);

                }
            }

        } else {
            MapScheduleContentsMap[][] mapScheduleContentsMap = rMapScheduleContentsMap.getList();
            for (int i = 0; i < mapScheduleContentsMap.length; i++) {
                for (int j = 0; j < mapScheduleContentsMap[i].length; j++) {
                    // Day mode keeps entries whose day number equals iCurrentDay, in group order.
                    if(mapScheduleContentsMap[i][j].getDayNumber() == iCurrentDay) {
                        int contentsNo = getArrContentsListNo(mapScheduleContentsMap[i][j]);
                        TourPlace tourPlace = new TourPlace(mapScheduleContentsMap[i][j].getLat(), mapScheduleContentsMap[i][j].getLon(), mapScheduleContentsMap[i][j].getKorTitle(), String.valueOf(mapScheduleContentsMap[i][j].getDayNumber()), i, j);
                        tourPlace.setIndexNo(contentsNo);
                        // marker 생성을 위한 객체 추가
                        placeList.add(tourPlace);
                    }
                }
            }
        }

        DisplayMarker();

    }

    public void setMap() {

        // The old tile view is emptied, hidden, destroyed and detached before a new one is
        // created, and the callout is dropped with it.
        if (tileView != null) {
            tileView.removeAllViews();
            tileView.setVisibility(View.GONE);
            tileView.destroy();
            ((ViewGroup) tileView.getParent()).removeView(tileView);
            markerCallout = null;
        }

        // Map name and bounds must be chosen before the detail level and bounds are set below.
        setStrMapName();

        LinearLayout layerTile = findViewById(R.id.layerTile);

        tileView = new TileView(this);
        tileView.setId(R.id.tileview_id);
        tileView.setSaveEnabled(true);
        layerTile.addView(tileView);

        tileView.setBitmapProvider(new BitmapProviderGlide(strMemoReserveCode));

        // All tiles come from one detail level at scale 1, with file names built from the chosen
        // map name, and are fetched through BitmapProviderGlide for this reservation.
        tileView.setSize(1280, 1280);
        tileView.setBackgroundColor(Color.parseColor("#E7E7E7"));
        tileView.addDetailLevel(1f, strMapName + "_%d" + "_" + "%d.jpg");
        // These anchors place each marker's bottom centre on its coordinate; viewCallOut uses the
        // same anchors for the callout.
        tileView.setMarkerAnchorPoints(-0.5f, -1f);

        // Longitude is the x axis and latitude the y axis, so later coordinate calls pass (lon,
        // lat).
        tileView.defineBounds(
                north_west_longitude,
                north_west_latitude,
                south_east_longitude,
                south_east_latitude
        );

        displayMap();
        setDrawPath(); //이동경로 스타일

    }

    public void goCenter() {

        // Averages every place's coordinates; two places at (37.0, 127.0) and (37.2, 127.4) give
        // (37.1, 127.2). With no places both sums are divided by 0, which gives NaN.
        double xA = 0;
        double yA = 0;

        for (TourPlace tourPlace : placeList) {
            xA += tourPlace.getLat();
            yA += tourPlace.getLon();
        }
        int totalX = placeList.size();
        double lat = xA / totalX;
        double lon = yA / totalX;

        // 중점 위치로 frameTo
        frameTo(lat, lon);

    }

    public void frameTo(double lat, double lon) {
        // Posted to the tile view so the slide runs after pending layout; the arguments are
        // swapped into (x = lon, y = lat).
        tileView.post(() -> {
            tileView.slideToAndCenter(lon, lat);
        });
    }

    public void setDrawPath() {
        //에니메이션 될 경로 스타일 선정(모서리가 둥근 형태 및 그림자)
        Paint pathPaint = tileView.getDefaultPathPaint();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Styles the default path paint, which is shared by every route drawn on this tile view;
        // sizes are dp converted to pixels for the current screen.
        pathPaint.setColor(Color.parseColor("#e70055"));
        float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        float shadowDx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        float shadowDy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        // Alpha 102 of 255 makes the shadow about 40% opaque black.
        int shadowColor = Color.argb(102, 0, 0, 0);
        pathPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
        pathPaint.setStrokeWidth(strokeWidth);
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
        pathPaint.setPathEffect(new CornerPathEffect(radius));
    }

    public void DisplayMarker() {

        // Marker views are stored on their places so route animations can find them.
        for (int i = 0; i < placeList.size(); i++) {
            View marker = AddMarker(placeList.get(i), i);
            placeList.get(i).setView(marker);
        }

        // The callout opens 300 ms later, on the first or last place depending on iDirection, and
        // reads placeList at that moment.
        if(placeList.size() > 0) {
            handler.postDelayed(() -> {
                // 초기 pager가 설정되도록...
                if(iDirection == 1) {
                    displayMarkerInfo(placeList.get(0)); // 첫 marker로 이동
                } else {
                    int size = placeList.size() - 1;
                    displayMarkerInfo(placeList.get(size)); // 마지막 marker로 이동
                }
            }, 300);
        }

        // Runs once per activity: selects the starting day, which setCurrentDay may have set from
        // the intent, and plays the full route if the screen starts in whole-schedule mode.
        if(!bStarted) {

            for (int i = 0; i < arrayDays.size(); i++) {
                arrayDays.get(i).bSelected = false;
            }
            arrayDays.get(iCurrentDay).bSelected = true;
            dayAdapter.notifyDataSetChanged();

            if (iCurrentDay == 0) {
                animationAll();
            }

            bStarted = true;
        }


    }

    // marker 연속 보여주기 시작

    public View AddMarker(TourPlace tourPlace, int position) {
        // The place is stored as the view tag, and markerTapListener reads it back from there.
        TextView marker = new TextView(this);

        marker.setTag(tourPlace);
        marker.setGravity(Gravity.CENTER);

        String markerTitle = tourPlace.getPlaceName();
        String markerDay = tourPlace.getDay();
        int contents_no = tourPlace.getInfoContents();

        // The label shows the day in whole-schedule mode and the 1-based contents number in day
        // mode.
        if (iCurrentDay == 0) {
            marker.setText(markerDay);
        } else {
            marker.setText(String.valueOf(contents_no+1));
        }

        if (iCurrentDay == 0) {
            // Whole-schedule colours cycle through 16 drawables by marker order: position 17 gives
            // 17 % 16 = 1, i.e. marker_circle2. Day mode picks the drawable by day.
            int num = position % 16;
            marker.setBackgroundResource(getResources().getIdentifier("marker_circle" + ((num + 1)), "drawable", getPackageName()));
        } else {
            marker.setBackgroundResource(getResources().getIdentifier("marker_circle" + (iCurrentDay), "drawable", getPackageName()));
        }

        // The same listener is registered again for each marker; every tap goes through it.
        tileView.getMarkerLayout().setMarkerTapListener(markerTapListener);
        return tileView.addMarker(marker, tourPlace.getLon(), tourPlace.getLat(), null, null);
    }

    private MarkerLayout.MarkerTapListener markerTapListener = new MarkerLayout.MarkerTapListener() {
        @Override
        public void onMarkerTap(View view, int x, int y) {
            // Moves the pager to the place's page, which also fires onPageSelected, then opens the
            // callout.
            TourPlace tourPlace = (TourPlace) view.getTag();
            int pos = tourPlace.getIndexNo();
            pagerContents.setCurrentItem(pos);
            viewCallOut(tourPlace);
        }
    };

    // marker 표시 종료

    /*
     * 지도의 확대/축소 범위와 표시 옵션 설정
     */
    public void displayMap() {
        // Zoom is limited to scale 0 through 8 and starts at 0.5, with tiles drawn during panning
        // and faded in.
        tileView.setScaleLimits(0, 8.0f);
        tileView.setScale(0.5f);
        tileView.setShouldRenderWhilePanning(true);
        tileView.setTransitionsEnabled(true);
    }

    public void displayMarkerInfo(TourPlace tourPlace) {

        // Re-centres twice: once now in viewCallOut and once after layout through frameTo.
        frameTo(tourPlace.getLat(), tourPlace.getLon());
        viewCallOut(tourPlace);
    }

    public void viewCallOut(TourPlace tourPlace) {
        // The callout is removed before being added again, so only one is ever attached at the new
        // place.
        double lat = tourPlace.getLat();
        double lon = tourPlace.getLon();
        tileView.slideToAndCenter(lon, lat);

        // 중앙 위치에서 setCallOut
        if (markerCallout != null) {
            tileView.removeCallout(markerCallout);
        } else {
            markerCallout = new MarkerCallout(TourMapOffLineV2.this);
        }

        tileView.addCallout(markerCallout, lon, lat, -0.5f, -1f);
        markerCallout.transitionIn();
        markerCallout.setTitle(tourPlace.getPlaceName());
    }

    /**
     * Builds one page per arrContentsList item; the list is read live, so the adapter must be
     * notified after it changes.
     */
    private class TourMapOfflineV2Adapter extends PagerAdapter {

        private Context cCon;

        public TourMapOfflineV2Adapter(Context con) {
            this.cCon = con;
        }

        public int getCount() {
            return arrContentsList.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes ViewPager recreate every page on notifyDataSetChanged, which is how
         * mode switches and new memo counts reach the screen.
         */
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the view is added to the container only at the end of
            // instantiateItem.
            View v = getLayoutInflater().inflate(R.layout.tm2_view_contents, null);
            LinearLayout layerContents;
            ImageView imgContents;
            TextView tvDay, tvCount, tvContents;

            layerContents = v.findViewById(R.id.layerContents);
            imgContents = v.findViewById(R.id.imgContents);
            tvDay = v.findViewById(R.id.tvDay);
            tvCount = v.findViewById(R.id.tvCount);
            tvContents = v.findViewById(R.id.tvContents);

            String offline = arrContentsList.get(position).strValue[4];
            // Glide is called only when an image path exists; a page without one keeps the
            // layout's default image.
            if(!"".equals(offline)) {
                Glide.with(TourMapOffLineV2.this)
                        .load(offline)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .thumbnail(0.1f)
                        .into(imgContents);
            }

            // The page index is stored in the tag so the click handler can look up the item when
            // it is clicked.
            imgContents.setTag(position);
            imgContents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = Integer.valueOf(view.getTag().toString());

                    String filePath = arrContentsList.get(pos).strValue[4];
                    if(filePath != null && !"".equals(filePath)) {
                        Intent intent = new Intent(cCon, ImageDisplay.class);
                        intent.putExtra("source", filePath);
                        intent.putExtra("from", "offline");
                        startActivity(intent);
                    }

                }
            });

            // count_no is the 1-based position inside the day group. A page at index 4 in a group
            // starting at 3 gives 2, shown as "2/<group size>".
            int day = Integer.valueOf(arrContentsList.get(position).strValue[5]);
            int pos = getContentsItem(day);
            String day_no = arrContentsList.get(position).strValue[1];

            // 두개 이상의 span 지정
            int count_no = position - pos + 1;
            tvDay.setText(Html.fromHtml("<font color='#336699'>" + day_no + "</font>" + "일차 <font color='#336699'>" + count_no + "/" + arrContentsList.get(position).strValue[3] + "</font>" + "번째 관광지"));
            tvCount.setText(count_no  + "/" + arrContentsList.get(position).strValue[3]);

            // In whole-schedule mode each page stands for a whole group, so the per-entry counter
            // is hidden.
            if(iCurrentDay == 0) {
                tvCount.setVisibility(View.GONE);
            } else {
                tvCount.setVisibility(View.VISIBLE);
            }

            tvContents.setText(arrContentsList.get(position).strValue[0]);

            layerContents.setTag(position);
            layerContents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the memo screen for this page and passes the raw JSON of the day and
                    // contents documents.
                    int postion = Integer.valueOf(view.getTag().toString());

                    Intent intent = new Intent(TourMapOffLineV2.this, MemoContents.class);
                    intent.putExtra("days", strMapScheduleInfo);
                    intent.putExtra("contents", strMapScheduleContentsMap);
                    intent.putExtra("reserve_code", strMemoReserveCode);
                    intent.putExtra("day_no", arrContentsList.get(postion).strValue[1]);
                    // In whole-schedule mode the memo targets the day as a whole: contents number
                    // "0", no name, day_all "0".
                    intent.putExtra("contents_no", (iCurrentDay == 0 ? "0" : arrContentsList.get(postion).strValue[2]));
                    intent.putExtra("contents_name", (iCurrentDay == 0 ? "":arrContentsList.get(postion).strValue[0]));
                    intent.putExtra("day_all", (iCurrentDay == 0 ? "0" : "1"));
                    startActivityForResult(intent, MEMO_CONTENTS);

                }
            });

            container.addView(v);
            return v;
        }

    }

    /**
     * One strip entry: its label and whether it is highlighted.
     */
    class DayItem {
        String strValue;
        Boolean bSelected;
    }

    /**
     * Draws the day strip and highlights selected entries in yellow with a border.
     */
    private class DayAdapter extends ArrayAdapter<DayItem> {

        private ArrayList<DayItem> items;

        public DayAdapter(Context context, int textViewResourceId, ArrayList<DayItem> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // Recycled views are reused, and text and style are set on every call, so no stale
            // highlight carries over.
            if (v == null) {
                LayoutInflater vi = LayoutInflater.from(parent.getContext());
                v = vi.inflate(R.layout.tm2_horizontal_day, null);
            }

            DayItem p = items.get(position);
            if (p != null) {

                TextView tvDay;

                tvDay = v.findViewById(R.id.tvDay);
                // Reads arrayDays, the same list object passed to the constructor as items.
                tvDay.setText(arrayDays.get(position).strValue);

                if(arrayDays.get(position).bSelected) {
                    tvDay.setTextColor(Color.parseColor("#ffce40"));
                    tvDay.setBackgroundResource(R.drawable.rect_border_yellow);
                } else {
                    tvDay.setTextColor(Color.parseColor("#ffffff"));
                    tvDay.setBackgroundResource(0);
                }

            }

            return v;
        }

    }

    /**
     * One pager page, described by strings plus a memo count.
     */
    class ListItem {

        /**
         * Slots used: 0 title, 1 day number, 2 contents code, 3 group size, 4 image path or "", 5
         * group index.
         */
        String[] strValue = new String[15];
        int iMemoCount;

        public ListItem() {
            this.strValue = new String[15];
            iMemoCount = 0;
        }
    }

    private void animationAll() {

        // Draws the full route as one fast segment per pair of neighbouring places, so five places
        // give four segments and fewer than two give none. The last segment's callback re-centres
        // on the first place 300 ms after it runs.
        initMarkerList.clear();

        // placeList count만큼 for문 돈다.
        for(int i=0; i<placeList.size()-1; i++) {

            MoveMarkerOffline move = new MoveMarkerOffline(TourMapOffLineV2.this, tileView);
            // A duration of 10 makes each segment nearly instant.
            move.setDuration(10);

            if(i == placeList.size()-2) {
                move.setOnEventListener(place -> handler.postDelayed(() -> displayMarkerInfo(placeList.get(0)), 300));
            } else {
                move.setOnEventListener(place -> {});
            }

            ArrayList<TourPlace> lineList = new ArrayList<>();
            lineList.add(placeList.get(i));
            lineList.add(placeList.get(i+1));

            move.MarkerAnimation(lineList);
            initMarkerList.add(move);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes refresh the pager for the day and contents the memo screen returns,
        // and both default to 0.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case MEMO_CONTENTS:
                case MEMO_INPUT:
                    int day_no = data.getIntExtra("day_no", 0);
                    int contents_no = data.getIntExtra("contents_no", 0);
                    refreshPager(day_no, contents_no);
                    break;
            }
        }

    }

    private void refreshPager(int day_no, int contents_no) {
        // The loop has no break, so the last page matching both day and contents number wins; -1
        // means no page matches and nothing changes.
        int positon = -1;
        for(int i=0; i<arrContentsList.size(); i++) {
            if(Integer.valueOf(arrContentsList.get(i).strValue[1]) == day_no && Integer.valueOf(arrContentsList.get(i).strValue[2]) == contents_no) {
                positon = i;
            }
        }

        if(positon == -1) return;

        // Only the matched page is recounted, but notifyDataSetChanged redraws every page.
        arrContentsList.get(positon).iMemoCount = getMemoCount(arrContentsList.get(positon));

        // pager update
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterContents.notifyDataSetChanged();
            }
        });
    }

    private int getArrContentsListNo(MapScheduleContentsMap item) {

        // Finds the first page with the same day number and contents code, compared as strings, or
        // returns -1.
        int day = item.getDayNumber();
        int no = item.getCntCode();

        String str_day = String.valueOf(day);
        String str_no = String.valueOf(no);

        int pos = -1;
        for(int i=0; i<arrContentsList.size(); i++) {
            if(arrContentsList.get(i).strValue[1].equals(str_day) && arrContentsList.get(i).strValue[2].equals(str_no)) {
                pos = i;
                break;
            }
        }

        return pos;

    }


}
