package com.lordetec.smartcare.map.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MapInfoTest {
    @Rule public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, because the callback can run on another thread while load() polls this
     * list from the test thread.
     */
    private final List<Boolean> results = new CopyOnWriteArrayList<>();

    private MapInfo load(String offline, String code) throws InterruptedException {
        // The callback is results::add, so every success or failure MapInfo reports becomes one
        // entry.
        MapInfo info = new MapInfo(app, results::add, offline, code);
        info.getData();
        // Polls up to 100 × 100 ms and returns as soon as the first result arrives; later results
        // are not waited for.
        for (int k = 0; k < 100 && results.isEmpty(); k++) Thread.sleep(100);
        return info;
    }

    @Test
    public void onlineAsksCountThenThreeScheduleCalls() throws Exception {
        MapInfo info = load("N", "SC2405001");
        assertEquals(List.of(true), results);
        assertTrue(server.server.requests().get(0).startsWith("GET /AppApi/GetMapInfo"));
        // One count request followed by three schedule requests makes four.
        assertEquals(4, server.server.requests().size());
        assertEquals(3, info.getScheduleInfo().getList().length);
        assertEquals(4, info.getScheduleMap().getList().length);
        assertEquals(3, info.getScheduleContentsMap().getList().length);
    }

    @Test
    public void offlineReadsSavedFilesAndFailsWithoutThem() throws Exception {
        File html = new File(app.getExternalFilesDir(null), "SmartCare/SC2405001/Html");
        html.mkdirs();
        String data = "stubs/stubserver/data/SC2405001/";
        // The saved files hold the same JSON the server sends, stored under .html names.
        Files.copy(Paths.get(data + "GetMapScheduleInfo.json"), new File(html, "MapScheduleInfo.html").toPath());
        Files.copy(Paths.get(data + "GetMapScheduleContentMapByday.json"), new File(html, "MapScheduleContents.html").toPath());
        Files.copy(Paths.get(data + "GetMapScheduleMapByday.json"), new File(html, "MapScheduleMap.html").toPath());
        MapInfo info = load("Y", "SC2405001");
        assertEquals(List.of(true), results);
        assertEquals("TYO_day2", info.getScheduleMap().getList()[2].getFileName());
        // Offline mode must not contact the server at all.
        assertTrue(server.server.requests().isEmpty());

        results.clear();
        load("Y", "NONE");
        // With no saved files for "NONE", each of the three reads reports false.
        assertEquals(List.of(false, false, false), results);
    }

    @Test
    public void countNotAnsweredReportsFalse() throws Exception {
        load("N", "NONE");   // GetMapInfo answers "N" for a booking it does not have
        assertEquals(List.of(false), results);
    }

    @Test
    public void oneScheduleCallNotAnsweredReportsFalse() throws Exception {
        // the server has the booking's maps and places but not its days: GetMapScheduleInfo answers "N"
        File data = Files.createTempDirectory("stubserver-data").toFile();
        // The temporary data folder holds only the booking's map and place answers, with no
        // GetMapScheduleInfo file.
        new File(data, "SC2405009").mkdirs();
        for (String api : new String[]{"GetMapScheduleMapByday", "GetMapScheduleContentMapByday"})
            Files.copy(Paths.get("stubs/stubserver/data/SC2405001/" + api + ".json"), new File(data, "SC2405009/" + api + ".json").toPath());
        server.server.stop();
        // The property is read when the server starts and cleared right after, so later servers
        // use the default data again.
        System.setProperty("stubserver.data", data.getPath());
        try {
            server.server = StandInServer.start(StandInServer.DEFAULT_PORT);
        } finally {
            System.clearProperty("stubserver.data");
        }
        load("N", "SC2405009");
        // A single false is reported even though the other two calls can succeed.
        assertEquals(List.of(false), results);
    }

    @Test
    public void balloonShowsTitleOnDayColour() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The snippet "17" is expected to select the marker_ballon02 background.
        View v = new BallonWindowAdapter(a).getInfoWindow(new Marker(new MarkerOptions().title("센소지").snippet("17")));
        TextView balloon = v.findViewById(R.id.tvBallon);
        assertEquals("센소지", balloon.getText().toString());
        assertEquals(R.drawable.marker_ballon02, shadowOf(balloon.getBackground()).getCreatedFromResId());
    }
}
