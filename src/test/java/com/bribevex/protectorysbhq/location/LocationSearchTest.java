/*
 * Drives LocationSearchActivity under Robolectric against a fake HTTP host, checking both the
 * place list it shows and the result it hands back. The fake host is started once for the class
 * and is static, so the place-search override is cleared after every test to keep one test's bad
 * answer from reaching the next. Most tests open the screen at fixed coordinates through
 * openNearHefei, which blocks until a known place is drawn, then type a keyword, tap a row or swap
 * the host's answer. One test starts without coordinates and feeds a simulated GPS fix, checking
 * that no list appears before the fix arrives.
 */
package com.bribevex.protectorysbhq.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.bribevex.protectorysbhq.R;
import com.bribevex.protectorysbhq.Screen;
import com.bribevex.protectorysbhq.ui.LocationSearchActivity;
import com.bribevex.stubs.FakeHosts;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest {
    /**
     * These are the places the fake host answers with around the test point, kept in row order;
     * tapReturnsThePlace turns a name into a click position with indexOf, so the order must match
     * the adapter's.
     */
    private static final List<String> NEAR = List.of("示例便利店(望江西路店)", "示例书店", "蜀山区示例服务中心", "示例咖啡店");

    @BeforeClass
    public static void hosts() throws Exception {
        FakeHosts.start();
    }

    @After
    public void reset() {
        // Passing null drops the override that unreadableAnswerClearsTheList sets, so later tests
        // get the normal answer again.
        FakeHosts.setOverride(FakeHosts.TIANDITU, null);
    }

    private static Activity open(Intent intent) {
        // setup() runs the activity through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(LocationSearchActivity.class, intent).setup().get();
    }

    /**
     * Sends latitude 31.80 and longitude 117.20 as double extras, then waits up to 10 seconds for
     * one known place, so the first answer is on screen before the caller acts.
     */
    private static Activity openNearHefei() {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), LocationSearchActivity.class)
                .putExtra("latitude", 31.80).putExtra("longitude", 117.20);
        Activity a = open(i);
        assertTrue(Screen.waitFor(() -> Screen.shows("示例书店"), 10000));
        return a;
    }

    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.search_edit_text)).setText(text);
    }

    @Test
    public void startedWithCoordinatesListsNearbyPlaces() {
        openNearHefei();
        assertTrue(Screen.texts().containsAll(NEAR));
        assertTrue(Screen.shows("安徽省合肥市蜀山区长江西路200号"));
        assertFalse(Screen.shows("天鹅湖公园"));
        // an empty keyword searches the generic "区|店" around the given point, longitude first
        String asked = FakeHosts.lastRequest(FakeHosts.TIANDITU);
        // The extras 117.20 and 31.80 must show up as 117.2 and 31.8, with no trailing zeros. The
        // whole request is passed as the failure message, so a miss prints the body that was
        // actually sent.
        assertTrue(asked, asked.contains("\"keyWord\":\"区|店\"") && asked.contains("\"pointLonlat\":\"117.2,31.8\""));
    }

    @Test
    public void typingSearchesThatKeyword() {
        Activity a = openNearHefei();
        type(a, "咖啡");
        // The bookshop must be gone as well as the coffee place present, which shows the list was
        // replaced and not appended to.
        assertTrue(Screen.waitFor(() -> Screen.shows("示例咖啡店") && !Screen.shows("示例书店"), 10000));
        assertTrue(FakeHosts.lastRequest(FakeHosts.TIANDITU).contains("\"keyWord\":\"咖啡\""));
    }

    @Test
    public void tapReturnsThePlace() {
        Activity a = openNearHefei();
        ListView list = a.findViewById(R.id.position_list_view);
        // performItemClick takes an adapter position, so the coffee place's index 3 in NEAR is the
        // fourth row.
        shadowOf(list).performItemClick(NEAR.indexOf("示例咖啡店"));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Title and address both carry the full address. The coordinates come back as strings with
        // four decimals, so 31.81 becomes "31.8100" and not a double.
        assertEquals("安徽省合肥市庐阳区阜南路8号", result.getStringExtra("title"));
        assertEquals("安徽省合肥市庐阳区阜南路8号", result.getStringExtra("address"));
        assertEquals("31.8100", result.getStringExtra("latitude"));
        assertEquals("117.2100", result.getStringExtra("longitude"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void startedWithoutCoordinatesSearchesAtTheFirstFix() {
        Context app = ApplicationProvider.getApplicationContext();
        // The permission is granted before the activity opens, because with no coordinate extras
        // its only point has to come from the location service.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ListView list = open(new Intent(app, LocationSearchActivity.class)).findViewById(R.id.position_list_view);
        // A condition that is never true turns waitFor into a fixed 300 ms pause, which gives an
        // early search time to land before the test checks that no adapter was set.
        Screen.waitFor(() -> false, 300);
        assertNull(list.getAdapter());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.80);
        fix.setLongitude(117.20);
        // The fix is the same point openNearHefei passes, so the same canned list and the same
        // longitude-first pointLonlat are expected.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        assertTrue(Screen.waitFor(() -> Screen.texts().containsAll(NEAR), 10000));
        assertTrue(FakeHosts.lastRequest(FakeHosts.TIANDITU).contains("\"pointLonlat\":\"117.2,31.8\""));
    }

    @Test
    public void unreadableAnswerClearsTheList() {
        Activity a = openNearHefei();
        // An HTML body cannot be parsed as the expected answer. The next search must then remove
        // the adapter entirely instead of keeping the old rows.
        FakeHosts.setOverride(FakeHosts.TIANDITU, "<html>busy</html>");
        type(a, "店");
        ListView list = a.findViewById(R.id.position_list_view);
        assertTrue(Screen.waitFor(() -> list.getAdapter() == null, 10000));
        assertFalse(Screen.shows("示例书店"));
    }
}
