/*
 * Drives the Found tab end to end in Robolectric: each test launches TabFoundActivity in a fresh
 * AppHost, clicks one of its entries, takes each newly opened screen with host.follow and polls
 * with host.until for data from host.server. The only shared state is the host and the launched
 * tab, rebuilt before every test and stopped after it. The helpers list and tapRow unwrap
 * pull-to-refresh lists and click rows by adapter position, header counted. openVenue chains the
 * official service list into a venue page for the two venue tests.
 */
package com.mx.alrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Wait.dialogClosed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.easemob.chat.EMChatManager;
import com.example.host.AppHost;
import com.example.mx_app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mx.dordaRo.LocalUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.Accounts;
import testutil.OtherUser;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class TabFoundActivityTest {
    /**
     * Created in startHost and stopped in stopHost, so each test runs in its own host.
     */
    private AppHost host;
    /**
     * The Found tab every test starts from; its clickable layouts lead to the other screens.
     */
    private TabFoundActivity found;

    @Before
    public void startHost() throws Exception {
        host = new AppHost();
        found = host.launch(TabFoundActivity.class);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /**
     * PullToRefreshListView wraps the real ListView, so adapter counts and item clicks must go
     * through the inner view from getRefreshableView.
     */
    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Taps the row at position of a pull-to-refresh list, its header counted. */
    private static void tapRow(ListView list, int position) {
        // The row view is built fresh from the adapter rather than taken from the drawn children,
        // so the click works before the list is laid out; position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void browsesShowsAndOpensOneWhereBackStepsThroughTheWebHistory() {
        found.findViewById(R.id.layout_tab_found_man_girl).performClick();
        Activity shows = host.follow();
        ListView list = list(shows, R.id.list);
        // The count includes the header, so position 1 in tapRow is the first show rather than the
        // header.
        host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        tapRow(list, 1);
        Activity show = host.follow();
        WebView web = (WebView) show.findViewById(R.id.mangirl_webview);
        // The show page is loaded with a cc=app query appended to its path.
        assertEquals(host.server.url() + "pages/show1?cc=app", shadowOf(web).getLastLoadedUrl());
        // Pushing two entries gives the WebView one step back, so the first Back key is consumed
        // by the history and the second, with nothing left to go back to, finishes the activity.
        shadowOf(web).pushEntryToHistory(host.server.url() + "pages/show1?cc=app");
        shadowOf(web).pushEntryToHistory(host.server.url() + "pages/news1");
        show.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(show.isFinishing());
        show.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(show.isFinishing());
    }

    @Test
    public void readsFitnessNewsInTwoColumnsAndOpensAnArticle() {
        found.findViewById(R.id.layout_tab_found_fitness_information_rel_title).performClick();
        Activity news = host.follow();
        LinearLayout left = (LinearLayout) news.findViewById(R.id.ll_list1);
        LinearLayout right = (LinearLayout) news.findViewById(R.id.ll_list2);
        // News is laid out in two LinearLayout columns rather than a list; one child in each means
        // one article landed in each column.
        host.until(() -> left.getChildCount() == 1 && right.getChildCount() == 1);
        assertEquals("跑步前的热身", ((TextView) left.getChildAt(0).findViewById(R.id.tv_image)).getText().toString());
        right.getChildAt(0).performClick();
        Activity article = host.follow();
        assertEquals(host.server.url() + "pages/news2?cc=app",
                shadowOf((WebView) article.findViewById(R.id.webview_inofrmatino_details)).getLastLoadedUrl());
        // Sharing must leave the article screen open.
        article.findViewById(R.id.information_share).performClick();
        assertFalse(article.isFinishing());
    }

    /**
     * Opens the official service list, taps the row whose title equals name and returns the venue
     * page once its loading dialog has closed. If no title matches, no row is tapped.
     */
    private Activity openVenue(String name) {
        found.findViewById(R.id.layout_tab_found_The_official_service_number_rel_title).performClick();
        Activity services = host.follow();
        ListView list = list(services, R.id.list);
        // Only positions 1 and 2 of the 4 adapter entries are searched, which leaves out the first
        // and the last entry.
        host.until(() -> dialogClosed() && list.getAdapter() != null && list.getAdapter().getCount() == 4);
        for (int i = 1; i <= 2; i++) {
            if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.layout_tab_found_the_official_service_list_item_txt)).getText().toString().equals(name)) {
                tapRow(list, i);
            }
        }
        Activity venue = host.follow();
        // The venue page has its own loading dialog, so its contents are read only after it
        // closes.
        host.until(Wait::dialogClosed);
        return venue;
    }

    @Test
    public void visitsAVenueWithItsProfileDynamicPhotosVideoAndCoaches() throws Exception {
        // Logs in as the venue account directly against the test server and uploads a photo and a
        // film with a title and text for the venue page to show.
        OtherUser venue = OtherUser.login(host.server, "13500000000", "venue-pw");
        venue.upload("photos", "photo");
        venue.upload("showtime", "film", "title", "器械区一览", "content", "欢迎来练");
        Activity page = openVenue("阳光健身馆");
        android.widget.GridView wall = (android.widget.GridView) page.findViewById(R.id.photo_wall);
        // Three parts load separately, so the wait covers all of them: the address text, the video
        // block and the photo wall holding the one uploaded photo.
        host.until(() -> ((TextView) page.findViewById(R.id.fragment_the_home_gapge_txt_venues_address1)).length() > 0
                && page.findViewById(R.id.videoLayout).isShown() && wall.getAdapter().getCount() == 1);
        assertEquals("阳光健身馆", ((TextView) page.findViewById(R.id.service_interface_title)).getText().toString());
        assertEquals("朝阳路 1 号", ((TextView) page.findViewById(R.id.fragment_the_home_gapge_txt_venues_address1)).getText().toString());
        assertEquals("专业器械，私教一对一", ((TextView) page.findViewById(R.id.fargment_the_home_page_txt_the_description)).getText().toString());
        assertTrue(page.findViewById(R.id.fragment_the_home_page_img_service_the_picture2).isShown());
        assertTrue(page.findViewById(R.id.videoLayout).isShown());
        // A fresh upload has no likes, so the like button shows a count of 0.
        assertEquals("赞0", ((TextView) page.findViewById(R.id.layout_tab_service_interface_zan_btn)).getText().toString());
        assertEquals("器械区一览", ((TextView) page.findViewById(R.id.layout_tab_found_service_interface_txt)).getText().toString());
        // Playback hides the play button; calling the completion listener directly makes the film
        // end, which must bring back the play button and the cover image.
        page.findViewById(R.id.video_play_btn).performClick();
        assertFalse(page.findViewById(R.id.video_play_btn).isShown());
        shadowOf((VideoView) page.findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(null);
        assertTrue("played to the end, it can be played again",
                page.findViewById(R.id.video_play_btn).isShown() && page.findViewById(R.id.video_image).isShown());

        // The wall is clicked only once the image at position 0 has loaded.
        host.until(() -> ((com.mx.rallazo.PhotoWallAdapter) wall.getAdapter()).currentPositionImageLoaded(0));
        wall.performItemClick(wall.getAdapter().getView(0, null, wall), 0, 0);
        assertEquals(ImageShowerActivity.class, host.follow().getClass());
        // Finishing the image viewer leaves the venue page on top again for the clicks that
        // follow.
        host.top().finish();

        page.findViewById(R.id.fragment_the_home_page_rel_the_official_dynamic).performClick();
        // getNextStartedActivity only reads the started intent, so the venue page stays the screen
        // under test.
        Intent trends = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonTrendsActivity.class.getName(), trends.getComponent().getClassName());

        page.findViewById(R.id.rb_its_private_education).performClick();
        ListView coaches = (ListView) page.findViewById(R.id.list_private);
        assertEquals(2, coaches.getAdapter().getCount());
        // settle lets layout run so the two coaches exist as drawn children, which the adapter
        // count alone doesn't show.
        host.settle();
        assertTrue("the coaches take room on the screen", coaches.isShown() && coaches.getChildCount() == 2);
        // Position 1 is the second coach, passed on as a LocalUser under BUNDLE_USER.
        coaches.performItemClick(coaches.getAdapter().getView(1, null, coaches), 1, 1);
        Intent show = shadowOf(page).getNextStartedActivity();
        assertEquals(MyShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("李教练", ((LocalUser) show.getParcelableExtra(BaseActivity.BUNDLE_USER)).getName());
    }

    @Test
    public void followsAVenueOnceLoggedInAndCallsIt() throws Exception {
        // Following needs a logged-in account, so one is created and logged in before the venue is
        // opened.
        Accounts.create(host, "13600000002", "Kim", "kim-pw");
        Accounts.logIn(host, "13600000002", "kim-pw");
        Activity page = openVenue("蓝海游泳中心");
        page.findViewById(R.id.layout_tab_found_service_interface_btn_rel_two).performClick();
        host.until(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));

        // The venue's chat id is the mxid of the LocalUser the page was opened with.
        String venueId = String.valueOf(((LocalUser) page.getIntent().getParcelableExtra(BaseActivity.BUNDLE_USER)).getMxid());
        String me = EMChatManager.getInstance().getCurrentUser();
        // To make the follow mutual, the test logs into the chat service as the venue, accepts the
        // user's invitation, then logs the user back in; the callback stays empty because
        // host.until polls getCurrentUser instead.
        EMChatManager.getInstance().login(venueId, "<chat-password>", new com.easemob.EMCallBack() {
            public void onSuccess() {
            }

            public void onProgress(int p, String s) {
            }

            public void onError(int c, String m) {
            }
        });
        host.until(() -> venueId.equals(EMChatManager.getInstance().getCurrentUser()));
        EMChatManager.getInstance().acceptInvitation(me);
        BaseApp.hxSDKHelper.setUserName(null);
        ((BaseActivity) page).EMChatLogin();
        host.until(() -> me.equals(EMChatManager.getInstance().getCurrentUser()));
        // Contacts are reloaded so that a second click on follow meets an existing friend and
        // shows a different toast.
        BaseApp.processContactsAndGroups();
        page.findViewById(R.id.layout_tab_found_service_interface_btn_rel_two).performClick();
        assertEquals("已经是好友了", ShadowToast.getTextOfLatestToast());

        // The third button starts ACTION_DIAL, which opens the dialer without placing a call.
        page.findViewById(R.id.layout_tab_found_service_interface_btn_rel_three).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    @Test
    public void browsesTheActivityCenterAndSignsUpFromAnActivity() throws Exception {
        found.findViewById(R.id.layout_tab_found_activity_center_rel_title).performClick();
        Activity center = host.follow();
        ListView list = list(center, R.id.listview_tab_activities);
        host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        PullToRefreshListView pulled = (PullToRefreshListView) center.findViewById(R.id.listview_tab_activities);
        // Pulling down reloads the list; the wait for the refresh to end makes the tapped row come
        // from the reloaded data.
        Wait.pull(pulled, true);
        host.until(() -> !pulled.isRefreshing());
        tapRow(list, 1);
        Activity activity = host.follow();
        // Unlike shows and news, the activity page URL has no cc=app query.
        assertEquals(host.server.url() + "pages/activity1",
                shadowOf((WebView) activity.findViewById(R.id.webview_activities_details_of_the_event)).getLastLoadedUrl());
        activity.findViewById(R.id.layout_tab_activities_details_of_the_event_txt_sign_up).performClick();
        assertEquals(TabActivitiesRegistrationInformationActivity.class, host.follow().getClass());
    }

    @Test
    public void ranksTheMostLikedUsersOfTheWeekAndMonth() throws Exception {
        // One fixture user posts a dynamic and the other likes it through the server API, giving
        // the first exactly one like.
        OtherUser liked = new OtherUser(host.server, "13600000003", "Lea", "x");
        OtherUser fan = new OtherUser(host.server, "13600000004", "Max", "x");
        liked.postDynamic("今天练腿");
        // The dynamic's no is taken from the first entry of the poster's first page, the post just
        // made being the only one.
        String no = fan.call("GET", "dynamics?mxid=" + liked.mxid + "&page=1", null, "").getAsJsonObject("data")
                .getAsJsonArray("dynamics").get(0).getAsJsonObject().get("no").getAsString();
        fan.call("POST", "likes/dynamic", fan.token, "no=" + no);
        found.findViewById(R.id.layout_tab_found_MxList).performClick();
        Activity ranks = host.follow();
        ListView list = (ListView) ranks.findViewById(R.id.weeklist);
        host.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("Lea", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.mxlist_item_name)).getText().toString());
        // settle lays the list out so the child views have sizes for the geometry check below.
        host.settle();
        // the first place's white number stands on its badge
        TextView number = (TextView) list.getChildAt(0).findViewById(R.id.mxlist_item_number);
        View badge = list.getChildAt(0).findViewById(R.id.mxlist_item_yuan);
        assertEquals("01", number.getText().toString());
        // Each rectangle starts in its own view's coordinates and is shifted into the list's, so
        // the check asks whether the number's centre falls inside the badge.
        Rect behind = new Rect(0, 0, badge.getWidth(), badge.getHeight());
        list.offsetDescendantRectToMyCoords(badge, behind);
        Rect text = new Rect(0, 0, number.getWidth(), number.getHeight());
        list.offsetDescendantRectToMyCoords(number, text);
        assertTrue(badge.isShown() && behind.contains(text.centerX(), text.centerY()));
        // Switching the period reloads the same list view, which must still hold the one user with
        // a like count of 1.
        ranks.findViewById(R.id.weeklist_txtdata1).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.mxlist_item_txt_likedata)).getText().toString());
    }

    @Test
    public void showsTheUnreadBadgeAndGoesBackToTheLauncher() {
        // The tab reacts to ACTION_MSG_RECEIVER broadcasts; settle lets the receiver run before
        // the badge is read.
        Intent badge = new Intent(BaseActivity.ACTION_MSG_RECEIVER).putExtra(BaseActivity.BUNDLE_MSG_COUNT, 3);
        host.app.sendBroadcast(badge);
        host.settle();
        assertTrue(found.findViewById(R.id.tabMsgCircleLayout).isShown());
        assertEquals("3", ((TextView) found.findViewById(R.id.tabMsgCountTextView)).getText().toString());
        found.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(found).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The flag is masked out of getFlags because other flags may be set on the same intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
