/*
 * Shows the memo for one stop of a trip day: its description with HTML removed and its first
 * image. onCreate parses the day list and the stop list from JSON extras with Gson. setControl
 * then either fixes the stop by its content code and hides the spinner, or, when that code is 0,
 * fills a spinner with the day's stops and redraws on each selection. getSelectedContentsInfo
 * resolves the current stop in both modes, and displayMemo, displayImage and the image click all
 * read through it. Back and the home icon both return RESULT_OK on the launching intent.
 */
package com.lordetec.smartcare.map.offline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.data.MapScheduleContentsMap;
import com.lordetec.smartcare.data.MapScheduleInfo;
import com.lordetec.smartcare.data.ReceiveMapScheduleContentsMap;
import com.lordetec.smartcare.data.ReceiveMapScheduleInfo;
import com.lordetec.smartcare.tool.ImageDisplay;
import com.lordetec.smartcare.util.MyAlertDialog;
import com.lordetec.smartcare.util.Util;

import java.util.List;

public class MemoContents extends AppCompatActivity {

    private TextView tvDays;
    private TextView toolbar_title;
    private ImageView ivImage;

    private RelativeLayout layerContents;
    private TextView tvContents;
    private Spinner spContents;
    private ArrayAdapter<String> mAdapterPlace;

    private TextView tvDesc;

    private String strMapScheduleInfo; // 여행일자 리스트
    private String strMapScheduleContentsMap; // 여행지 리스트
    private String strMemoReserveCode; // 예약코드

    private int iDayNumner;
    private int iContentsCode;
    private String strContentsName;

    private ReceiveMapScheduleInfo rMapScheduleInfo;
    private ReceiveMapScheduleContentsMap rMapScheduleContentsMap;
    private int iDayAll;

    private int iSaveDayNo;
    private int iSaveContentsNo;

    // 다이얼로그 객체
    private MyAlertDialog myDialog;

    private Handler hHandler;
    private int iContentsSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memo_contents);

        Util.setStatusBarColor(this);


        Intent i = getIntent();
        strMapScheduleInfo = (i.getStringExtra("days")); // 여행일자 리스트
        strMapScheduleContentsMap = (i.getStringExtra("contents")); // 여행지 리스트
        strMemoReserveCode = (i.getStringExtra("reserve_code")); // 예약코드
        // Integer.valueOf throws NumberFormatException when day_no, contents_no or day_all is
        // missing or is not a base-10 integer string.
        iDayNumner = Integer.valueOf(i.getStringExtra("day_no"));
        iContentsCode = Integer.valueOf(i.getStringExtra("contents_no"));
        strContentsName = i.getStringExtra("contents_name");
        iDayAll = Integer.valueOf(i.getStringExtra("day_all"));
        Gson gson = new Gson();

        rMapScheduleInfo = gson.fromJson(strMapScheduleInfo, ReceiveMapScheduleInfo.class);
        rMapScheduleContentsMap = gson.fromJson(strMapScheduleContentsMap, ReceiveMapScheduleContentsMap.class);

        // Must be set before setControl, which may fill the spinner; -1 makes that spinner select
        // its first entry.
        iContentsSelected = -1;
        myDialog = new MyAlertDialog(this);
        setControl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishDialog();
            // Returning true consumes Back, so the default finish does not run and finishDialog
            // can set the result first.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void finishDialog() {
        // Reuses the launching intent, so every incoming extra goes back too; day_no and
        // contents_no are replaced by int values, though they came in as strings.
        Intent intent = getIntent();
        intent.putExtra("day_no", iSaveDayNo);
        intent.putExtra("contents_no", iSaveContentsNo);
        setResult(RESULT_OK, intent);
        finish();
    }
    private void setControl() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView ivHome = (ImageView) toolbar.findViewById(R.id.ivHome);

        // 툴바 변경
        toolbar_title.setText(getResources().getString(R.string.memo_contents));

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishDialog();
            }
        });


        layerContents = (RelativeLayout) findViewById(R.id.layerContents);
        spContents = (Spinner) findViewById(R.id.spContents);

        mAdapterPlace = new ArrayAdapter<String>(this, R.layout.memo_spinner_item);
        mAdapterPlace.setDropDownViewResource(R.layout.memo_spinner_dropdown_item);

        spContents.setAdapter(mAdapterPlace);

        // In spinner mode, selection is the only trigger for displayMemo, including the first
        // setSelection made by setSpinnerContents.
        spContents.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                displayMemo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        tvDays = (TextView)findViewById(R.id.tvDays);
        spContents = (Spinner) findViewById(R.id.spContents);
        tvContents = (TextView)findViewById(R.id.tvContents);
        ivImage = (ImageView)findViewById(R.id.ivImage);

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the path the same way displayImage does: the content root URL when
                // online, otherwise a file in the app's external files folder, in both cases from
                // the first image only.
                MapScheduleContentsMap map = getSelectedContentsInfo();
                if (map == null) {
                    return;
                }
                List<String> images;
                boolean bOnline = Util.isOnline(MemoContents.this);
                if (bOnline) {
                    images = map.getFilePathString();
                } else {
                    images = map.getFilePathStringOffline();
                }
                if (images != null && images.size() > 0) {
                    String imagepath = "";
                    if (bOnline) {
                        imagepath = Util.getContentsRootUrl(MemoContents.this) + images.get(0);
                    } else {
                        String strFolderPath = getExternalFilesDir(null).toString() + "/SmartCare/" + strMemoReserveCode + "/Images/";
                        imagepath = strFolderPath + images.get(0);
                    }

                    Intent intent = new Intent(MemoContents.this, ImageDisplay.class);
                    intent.putExtra("source", imagepath);
                    if (bOnline) {
                        // The "from" value matches the kind of source: "Web3" with a URL,
                        // "offline" with a local file path.
                        intent.putExtra("from", "Web3");
                    } else {
                        intent.putExtra("from", "offline");
                    }
                    startActivity(intent);
                }
            }
        });
        tvDesc = (TextView)findViewById(R.id.tvDesc);

        // A negative day number leaves the day label, the spinner and the memo empty.
        if ( iDayNumner >= 0 ) {
            tvDays.setText( String.valueOf(iDayNumner) + " 일차" );
            // Content code 0 means no single stop was given, so all stops of the day go into the
            // spinner; nothing is listed if the day is not found.
            if (iContentsCode == 0) {
                int iDayIndex = getDayPosition();
                if(iDayIndex>=0) {
                    setSpinnerContents(iDayIndex);
                }
            } else {
                // With a fixed stop, the spinner row is hidden and the stop name is shown as text,
                // so displayMemo must be called directly.
                layerContents.setVisibility(View.GONE);
                tvContents.setVisibility(View.VISIBLE);
                tvContents.setText(strContentsName);
                displayMemo();
            }
        }
    }
    public void displayMemo() {
        MapScheduleContentsMap map = getSelectedContentsInfo();
        // When no stop resolves, the description stays unchanged, but displayImage is still called
        // and returns early on its own.
        if (map != null) {
            tvDesc.setText( Util.removeHtml(map.short_desc) );
        }
        displayImage();
    }
    public void displayImage() {
        MapScheduleContentsMap map = getSelectedContentsInfo();
        if (map == null) {
            return;
        }
        List<String> images;
        boolean bOnline = Util.isOnline(MemoContents.this);
        if (bOnline) {
            images = map.getFilePathString();
        } else {
            images = map.getFilePathStringOffline();
        }
        if (images != null && images.size() > 0) {
            String imagepath = "";
            if (bOnline) {
                imagepath = Util.getContentsRootUrl( MemoContents.this) + images.get(0);
            } else {
                // Offline images are kept under <external files dir>/SmartCare/<reserve
                // code>/Images/, so a file name a.jpg becomes .../SmartCare/<code>/Images/a.jpg.
                String strFolderPath = getExternalFilesDir(null).toString() + "/SmartCare/" + strMemoReserveCode + "/Images/";
                imagepath = strFolderPath + images.get(0);
            }

            if (!"".equals(imagepath)) {
                // thumbnail(0.1f) first loads a copy at a tenth of the target size and then
                // crossfades to the full image.
                Glide.with(this)
                        .load(imagepath)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .thumbnail(0.1f)
                        .into(ivImage);
            }
        }
    }
    /**
     * Linear search for the first day whose number equals iDayNumner; with days numbered 1, 2, 3
     * and iDayNumner 2 it returns index 1, and it returns -1 when nothing matches.
     */
    public int getDayPosition() {
        int iCount = -1;
        MapScheduleInfo[] days = rMapScheduleInfo.getList();
        for(int i=0;i<days.length;i++) {
            if (iDayNumner == days[i].getDayNumber()) {
                iCount = i;
                break;
            }
        }
        return iCount;
    }
    /**
     * Scans every row and column for the first item on day_no whose content code equals
     * iContentsCode, and returns null if there is none.
     */
    public MapScheduleContentsMap getMapInfo(int day_no) {
        MapScheduleContentsMap[][] maps = rMapScheduleContentsMap.getList();
        for (int i = 0; i < maps.length; i++) {
            for (int k = 0; k < maps[i].length; k++) {
                if (maps[i][k].getDayNumber() == day_no) {
                    if (maps[i][k].getCntCode() == iContentsCode) {
                        return maps[i][k];
                    }
                }
            }
        }
        return null;
    }
    /**
     * Counts the items on day_no in row-then-column order and returns the one at
     * iContentsPosition; with day 2 items at [0][3] and [1][0], position 1 gives [1][0].
     * setSpinnerContents adds titles in this same order, so a spinner position maps to the same
     * item, and a position of -1 never matches.
     */
    public MapScheduleContentsMap getMapInfo(int day_no, int iContentsPosition) {
        MapScheduleContentsMap[][] maps = rMapScheduleContentsMap.getList();
        int iContentsCnt = 0;
        for (int i = 0; i < maps.length; i++) {
            for (int k = 0; k < maps[i].length; k++) {
                if (maps[i][k].getDayNumber() == day_no) {
                    if ( iContentsPosition == iContentsCnt) {
                        return maps[i][k];
                    }
                    iContentsCnt++;
                }
            }
        }
        return null;
    }
    public MapScheduleContentsMap getSelectedContentsInfo() {
        int iDayIndex = getDayPosition();
        // A day that is not in the list has no item.
        if (iDayIndex < 0) {
            return null;
        }
        MapScheduleInfo info = rMapScheduleInfo.getList()[iDayIndex];
        int iDayNumber = info.getDayNumber();
        MapScheduleContentsMap result = null;
        // Code 0 means spinner mode, so the stop comes from the spinner's current position;
        // otherwise it comes from the fixed content code.
        if (iContentsCode == 0) {
            result = getMapInfo(iDayNumber, spContents.getSelectedItemPosition());
        } else {
            result = getMapInfo(iDayNumber);
        }
        return result;
    }
    public void setSpinnerContents(int iDayIndex) {
        MapScheduleInfo info = rMapScheduleInfo.getList()[iDayIndex];
        int iDayNumber = info.getDayNumber();
        // Cleared first so that stops from an earlier fill are not kept.
        mAdapterPlace.clear();
        MapScheduleContentsMap[][] maps = rMapScheduleContentsMap.getList();
        int index = -1;
        for (int i = 0; i < maps.length; i++) {
            for (int k = 0; k < maps[i].length; k++) {
                if (maps[i][k].getDayNumber() == iDayNumber) {
                    mAdapterPlace.add(String.valueOf(maps[i][k].getKorTitle()));
                    if (iContentsSelected == maps[i][k].getCntCode() ) {
                        index = k;
                    }
                }
            }
        }
        // setSelection fires the listener set in setControl, which shows that stop's memo; a day
        // with no stops shows an alert instead and leaves the memo blank.
        if (mAdapterPlace.getCount() > 0) {
            if (iContentsSelected >= 0) {
                spContents.setSelection(index);
            } else {
                spContents.setSelection(0);
            }
        } else {
            myDialog.alertMessage(getString(R.string.memo_no_contents));
        }
    }
}
