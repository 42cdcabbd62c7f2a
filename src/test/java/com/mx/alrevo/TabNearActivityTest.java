/*
 * Drives the Near tab in Robolectric against a test server: each test gets a fresh AppHost and a
 * fixture user, amy, placed a short way from the default device position of 39.9, 116.4. openNear
 * gives the host a device location, launches the tab and waits until the loading dialog is gone
 * and the list has an adapter. rows and column then read only the data rows, with header and
 * footer views subtracted, so counts compare directly with page sizes. The tests cover the
 * dynamics feed with paging, the nearby people list and its filters, the banner, location upload,
 * the location service and the tab bar.
 */
package com.mx.alrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Wait.dialogClosed;
import static testutil.Wait.pull;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.host.AppHost;
import com.example.mx_app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mx.dorvoza.LocationUtil;
import com.mx.ixvito.ServiceCheckLocation;
import com.mx.zalrinia.OnLocationGetListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

import testutil.Accounts;
import testutil.OtherUser;

@RunWith(RobolectricTestRunner.class)
public class TabNearActivityTest {
    private AppHost host;
    private OtherUser amy;

    @Before
    public void startHost() throws Exception {
        host = new AppHost();
        amy = new OtherUser(host.server, "13900000001", "Amy", "pw");
        // amy sits 0.001 degrees north and east of the default device position, about 111 m north
        // and 85 m east, which gives the 0.14km checked for her.
        amy.locate(39.901, 116.401);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private TabNearActivity openNear() {
        return openNear(39.9, 116.4);
    }

    /** Opens the Near tab on a device at this location. */
    private TabNearActivity openNear(double lat, double lng) {
        host.giveLocation(lat, lng);
        TabNearActivity near = host.launch(TabNearActivity.class);
        // Returns only after the loading dialog has closed and the list has an adapter, so each
        // test starts from a loaded screen.
        host.until(() -> dialogClosed() && list(near).getAdapter() != null);
        return near;
    }

    private static ListView list(Activity near) {
        return ((PullToRefreshListView) near.findViewById(R.id.list)).getRefreshableView();
    }

    /** The rows of the list, its header and footer left out. */
    private static int rows(Activity near) {
        ListView list = list(near);
        // For example, 27 adapter entries with one header and one footer give 25 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text in the given view of every row of the list, its header and footer left out. */
    private static String column(Activity near, int viewId) {
        ListView list = list(near);
        StringBuilder texts = new StringBuilder();
        // Each row view is built fresh from the adapter, so rows that aren't drawn are read too;
        // every text ends with a comma, so an empty list gives an empty string and expected values
        // end in a comma.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            texts.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(viewId)).getText()).append(',');
        }
        return texts.toString();
    }

    private static String names(Activity near) {
        return column(near, R.id.txtUsername);
    }

    @Test
    public void startsFromTheIntroIntoTheNearTab() throws Exception {
        amy.postDynamic("晨跑五公里");
        host.giveLocation(39.9, 116.4);
        // Launched without a class, the host opens the intro screen, whose start image leads into
        // the Near tab.
        Activity main = host.launch();
        main.findViewById(R.id.img_start_mx).performClick();
        TabNearActivity near = (TabNearActivity) host.follow();
        host.until(() -> dialogClosed() && rows(near) == 1);
        assertTrue(near.findViewById(R.id.tabNearLayout).isShown());
        assertTrue(near.findViewById(R.id.tabNearImageView).isSelected());
        assertTrue(host.screenText(), host.screenText().contains("晨跑五公里"));
        // Child 1 is read because child 0 of the list is its header.
        assertEquals("Amy", ((TextView) list(near).getChildAt(1).findViewById(R.id.txtUsername)).getText().toString());
    }

    @Test
    public void pullsDownToReloadAndUpForTheNextPage() throws Exception {
        // 26 dynamics fill one page of 25 and leave 1 for the second page.
        for (int i = 1; i <= 26; i++) {
            amy.postDynamic("动态" + i);
        }
        TabNearActivity near = openNear();
        host.until(() -> rows(near) == 25);
        PullToRefreshListView view = (PullToRefreshListView) near.findViewById(R.id.list);
        pull(view, false);
        host.until(() -> rows(near) == 26);
        // A second pull up after the short page adds nothing, since a page under 25 ends the feed.
        pull(view, false);
        host.settle();
        assertEquals("a short page is the last one", 26, rows(near));

        amy.postDynamic("最新的一条");
        // Waiting over a second gives the new post a later timestamp than the others even at
        // one-second resolution.
        Thread.sleep(1100);
        host.settle();
        // Pulling down reloads from the first page: the list goes back to 25 rows, led by the
        // newest post.
        pull(view, true);
        host.until(() -> rows(near) == 25 && column(near, R.id.txtSubjectConent).startsWith("最新的一条,"));
    }

    @Test
    public void listsNearbyPeopleWithoutTheUserHimself() throws Exception {
        // The logged-in user must not appear in the people list even though the server knows him.
        Accounts.create(host, "13900000002", "Bob", "pw2");
        Accounts.logIn(host, "13900000002", "pw2");
        TabNearActivity near = openNear();
        near.findViewById(R.id.txtNearPerson).performClick();
        pull((PullToRefreshListView) near.findViewById(R.id.list), true);
        host.until(() -> names(near).contains("Amy"));
        // The list is ordered by distance with amy nearest at 0.14km; the other names are accounts
        // the test server already holds.
        assertEquals("Amy,李教练,阳光健身馆,王教练,张教练,蓝海游泳中心,", names(near));
        assertTrue(column(near, R.id.txtDistance), column(near, R.id.txtDistance).startsWith("0.14km,0.98km,"));
    }

    @Test
    public void filtersNearbyPeopleByGenderAndIdentity() throws Exception {
        TabNearActivity near = openNear();
        near.findViewById(R.id.txtNearPerson).performClick();
        host.until(() -> names(near).contains("李教练"));
        // txtTopRight opens a popup of filter choices, taken from the application shadow as its
        // latest popup window.
        near.findViewById(R.id.txtTopRight).performClick();
        PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        // Choice 3 leaves one person and choice 2 the five others, so the two split the full list;
        // choice 1 at the end restores all six.
        popup.getContentView().findViewById(R.id.popmenu_screening_3_rel).performClick();
        host.until(() -> dialogClosed() && names(near).equals("李教练,"));

        near.findViewById(R.id.txtTopRight).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.popmenu_screening_2_rel).performClick();
        host.until(() -> dialogClosed() && names(near).equals("Amy,阳光健身馆,王教练,张教练,蓝海游泳中心,"));

        near.findViewById(R.id.txtTopRight).performClick();
        // Choice 4 opens a filter screen whose left button cancels, leaving the last filter in
        // place, and whose right button applies the picked gender and identity.
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.popmenu_screening_4).performClick();
        Activity filter = host.follow();
        filter.findViewById(R.id.txtTopLeft).performClick();
        host.settle();
        assertEquals("cancel changes nothing", "Amy,阳光健身馆,王教练,张教练,蓝海游泳中心,", names(near));

        near.findViewById(R.id.txtTopRight).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.popmenu_screening_4).performClick();
        filter = host.follow();
        filter.findViewById(R.id.textGenderFemale).performClick();
        filter.findViewById(R.id.textUserIdCoach).performClick();
        filter.findViewById(R.id.txtTopRight).performClick();
        host.until(() -> dialogClosed() && names(near).equals("李教练,"));

        near.findViewById(R.id.txtTopRight).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.popmenu_screening_1).performClick();
        host.until(() -> dialogClosed() && names(near).equals("Amy,李教练,阳光健身馆,王教练,张教练,蓝海游泳中心,"));
    }

    @Test
    public void aFilterPickedAfterTheSecondPageListsOnlyItsOwnPeople() throws Exception {
        // 20 more users at the device's own position make the people list longer than one page of
        // 25.
        for (int i = 1; i <= 20; i++) {
            // The numbers run from 13910000011 to 13910000030.
            new OtherUser(host.server, "139100000" + (10 + i), "跑友" + i, "pw").locate(39.9, 116.4);
        }
        TabNearActivity near = openNear();
        near.findViewById(R.id.txtNearPerson).performClick();
        host.until(() -> rows(near) == 25);
        pull((PullToRefreshListView) near.findViewById(R.id.list), false);
        host.until(() -> rows(near) == 26);
        near.findViewById(R.id.txtTopRight).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.popmenu_screening_3_rel).performClick();
        // Fewer than 26 rows shows the filtered result replaced both loaded pages instead of being
        // added to them.
        host.until(() -> dialogClosed() && rows(near) < 26);
        assertEquals("李教练,", names(near));
    }

    private static int pixel(ImageView view) {
        // One pixel of the shown bitmap tells banner images apart without knowing their content.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    private static void touch(View view, float fromX, float toX) {
        // Sends down, move and up at y 20 over 20 ms; equal fromX and toX make a tap, different
        // values a horizontal swipe.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 20, 0));
    }

    @Test
    public void theBannerCyclesOpensItsPageAndCloses() throws Exception {
        TabNearActivity near = openNear();
        ImageView banner = (ImageView) near.findViewById(R.id.imageBanner);
        host.until(() -> banner.getDrawable() instanceof BitmapDrawable);
        int first = pixel(banner);
        // Swiping one way changes the image and swiping back returns the first one.
        touch(banner, 100, 200);
        host.until(() -> pixel(banner) != first);
        touch(banner, 200, 100);
        host.until(() -> pixel(banner) == first);

        // A touch without movement counts as a tap and opens the banner page with ACTION_VIEW.
        touch(banner, 100, 100);
        Intent opened = shadowOf(near).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(host.server.url() + "pages/banner", opened.getDataString());

        // The close image hides the whole banner container.
        near.findViewById(R.id.layout_tab_near_banner_img).performClick();
        assertFalse(near.findViewById(R.id.layout_tab_near_banner_rel).isShown());
    }

    @Test
    public void uploadsTheDeviceLocationAndFindsByIt() throws Exception {
        Accounts.create(host, "13900000002", "Bob", "pw2");
        Accounts.logIn(host, "13900000002", "pw2");
        // A position away from the default shows that the app works from the device's own fix.
        TabNearActivity near = openNear(39.95, 116.3);
        host.until(() -> BaseApp.Lat == 39.95 && BaseApp.Lnt == 116.3);
        // Polls the server until the logged-in user is found at distance 0 from the device
        // position, which means the location was uploaded.
        host.until(() -> bobFoundAt(39.95, 116.3));
        near.findViewById(R.id.txtNearPerson).performClick();
        assertTrue(column(near, R.id.txtDistance), column(near, R.id.txtDistance).startsWith("1.02km,"));
    }

    /**
     * Builds a fix at the default position, stamped with the current time.
     */
    private static Location fix(String provider) {
        Location location = new Location(provider);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void theLocationServiceListensOnlyUntilAFixOrItsEnd() {
        // Permissions and both providers are enabled so that the service is able to register for
        // updates.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER));
        // Runs onStartCommand while GPS holds a last known fix, so no update listener is
        // registered.
        ServiceController<ServiceCheckLocation> service = Robolectric.buildService(ServiceCheckLocation.class).create().startCommand(0, 1);
        assertEquals("the network had no fix, GPS had one", 0, shadowOf(lm).getLocationUpdateListeners().size());

        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // With no last known fix, the second start registers one listener per enabled provider, 2
        // here.
        service.startCommand(0, 2);
        assertEquals(2, shadowOf(lm).getLocationUpdateListeners().size());
        service.destroy();
        // Destroying the service before any fix must remove both listeners.
        assertEquals("stopped before any fix", 0, shadowOf(lm).getLocationUpdateListeners().size());

        // the location helper: with no provider on, its one answer holds no fix
        for (String provider : lm.getAllProviders()) {
            shadowOf(lm).setProviderEnabled(provider, false);
        }
        ArrayList<Location> answers = new ArrayList<Location>();
        LocationUtil util = new LocationUtil();
        util.setOnLocationGetListener(new OnLocationGetListener() {
            public void onGetLocation(Location location) {
                answers.add(location);
            }

            public void onChangeLocation(Location location) {
            }
        });
        // With every provider disabled, onGetLocation is expected exactly once, with null.
        util.initLocationByNetwork(host.app);
        assertEquals(1, answers.size());
        assertEquals(null, answers.get(0));
    }

    private boolean bobFoundAt(double lat, double lng) {
        try {
            // Queries as amy; the regex finds a name of Bob with a distance starting 0.0 in the
            // same JSON object, since [^}]* can't cross a closing brace. Any exception fails the
            // test instead of returning false.
            String persons = amy.call("GET", "find?type=persons&page=1&lat=" + lat + "&lng=" + lng, null, "").toString();
            return persons.matches(".*\"name\":\"Bob\"[^}]*\"distance\":0\\.0.*");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theTabBarOpensEachTabAndAsksForALoginFirstForMessagesAndContacts() throws Exception {
        TabNearActivity near = openNear();
        near.findViewById(R.id.tabFoundLayout).performClick();
        assertEquals(TabFoundActivity.class, host.follow().getClass());
        // host.top is the front activity; each tab layout opens its own tab activity.
        host.top().findViewById(R.id.tabMineLayout).performClick();
        assertEquals(TabMineActivity.class, host.follow().getClass());
        host.top().findViewById(R.id.tabNearLayout).performClick();
        assertEquals(TabNearActivity.class, host.follow().getClass());

        // Without a login, the message and contacts tabs open LoginActivity with the wanted tab
        // class under BUNDLE_CLASS.
        host.top().findViewById(R.id.tabMsgLayout).performClick();
        Activity login = host.follow();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(TabMsgActivity.class, login.getIntent().getSerializableExtra(BaseActivity.BUNDLE_CLASS));
        login.finish();
        host.top().findViewById(R.id.tabContactorLayout).performClick();
        login = host.follow();
        assertEquals(TabContactorActivity.class, login.getIntent().getSerializableExtra(BaseActivity.BUNDLE_CLASS));
        login.finish();

        // Setting BaseApp.isLogin directly makes the same clicks open the tabs themselves.
        BaseApp.isLogin = true;
        host.top().findViewById(R.id.tabMsgLayout).performClick();
        assertEquals(TabMsgActivity.class, host.follow().getClass());
        host.top().findViewById(R.id.tabContactorLayout).performClick();
        assertEquals(TabContactorActivity.class, host.follow().getClass());
    }
}
