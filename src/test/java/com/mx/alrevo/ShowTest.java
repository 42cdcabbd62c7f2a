/*
 * Exercises the show screens: another user's show page, the own-show list, the photo wall, video
 * publishing, cover selection, the full-size image pager and the video player. startHost gives
 * every test a fresh AppHost and an account, Amy, with one dynamic, one wall photo and one show
 * video on the test server, so later assertions can count them. Tests log in as Amy or as a newly
 * created account, open screens with an Intent or a click, and wait with host.until for the screen
 * or the server to reach the expected state. Popup menus are read from the application's latest
 * popup window, and picture and video picks are returned to screens as activity results.
 */
package com.mx.alrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Accounts.type;
import static testutil.Wait.dialogClosed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.host.AppHost;
import com.example.mx_app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mx.dordaRo.LocalImage;
import com.mx.dordaRo.LocalUser;
import com.mx.videoplayer.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import testutil.Accounts;
import testutil.OtherUser;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class ShowTest {
    private AppHost host;
    /**
     * Handle for Amy's account, kept so that tests can open her show by mxid and query the server
     * as her.
     */
    private OtherUser amy;

    /** Amy has a dynamic, a photo on her wall and a show video. */
    @Before
    public void startHost() throws Exception {
        host = new AppHost();
        amy = Accounts.create(host, "13400000001", "Amy", "amy-pw");
        amy.call("POST", "profile", amy.token, "");
        amy.postDynamic("周末爬山");
        amy.upload("photos", "photo");
        amy.upload("showtime", "film", "title", "深蹲教学", "content", "标准动作");
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The screen takes the user to show as a LocalUser passed in BUNDLE_USER, so only mxid, name
     * and a three-element tags array are filled in, not a full profile.
     */
    private Activity openShowOf(int mxid, String name) {
        LocalUser user = new LocalUser();
        user.setMxid(mxid);
        user.setName(name);
        user.setTags(new int[3]);
        Activity show = host.start(new Intent(host.app, MyShowActivity.class).putExtra(BaseActivity.BUNDLE_USER, user));
        // loaded once the video section is filled in or hidden, and the photo wall answered
        host.until(() -> (text(show, R.id.layout_my_show_zan_btn).length() > 0 || !show.findViewById(R.id.layoutVideo).isShown())
                && ((GridView) show.findViewById(R.id.photo_wall)).getAdapter() != null);
        return show;
    }

    @Test
    public void showsAnotherUsersProfileDynamicPhotosAndVideoAndHidesEmptySections() throws Exception {
        // Waits further for the video layout itself, because openShowOf also returns when the
        // video section was hidden.
        Activity show = openShowOf(amy.mxid, "Amy");
        host.until(() -> show.findViewById(R.id.videoLayout).isShown());
        assertEquals(String.valueOf(amy.mxid), text(show, R.id.txtMxNum));
        assertEquals("周末爬山", text(show, R.id.txtSubjectConent));
        assertEquals(1, ((GridView) show.findViewById(R.id.photo_wall)).getAdapter().getCount());
        show.findViewById(R.id.layoutPersonTrends).performClick();
        // Tapping the dynamic only records a start of PersonTrendsActivity; the intent is read
        // from the shadow and never followed.
        assertEquals(PersonTrendsActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());

        // Ben is created directly on the server and never uploads anything, so his show page has
        // no video and no photo to display.
        OtherUser ben = new OtherUser(host.server, "13400000002", "Ben", "x");
        Activity empty = openShowOf(ben.mxid, "Ben");
        // Gives his empty answers time to arrive before asserting that both sections stay hidden.
        host.idleFor(500);
        assertFalse(empty.findViewById(R.id.layoutVideo).isShown());
        assertFalse(empty.findViewById(R.id.photo_wall).isShown());
    }

    @Test
    public void likesAShowVideoOnceAndCommentsOnIt() throws Exception {
        Accounts.create(host, "13400000003", "Cal", "cal-pw");
        Accounts.logIn(host, "13400000003", "cal-pw");
        Activity show = openShowOf(amy.mxid, "Amy");
        // The first like raises the count label to one; the second tap must only raise the
        // already-liked toast, with no second count.
        show.findViewById(R.id.layout_tab_my_show_zan).performClick();
        host.until(() -> text(show, R.id.layout_my_show_zan_btn).equals("赞1"));
        show.findViewById(R.id.layout_tab_my_show_zan).performClick();
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());

        show.findViewById(R.id.layout_my_show_comment).performClick();
        Activity comments = host.follow();
        assertEquals(CommentVideoDetailActivity.class, comments.getClass());
        assertEquals("深蹲教学", text(comments, R.id.txtSubjectConent));
        // The comment must then appear as the single row of the comment list, read back from the
        // adapter's first view.
        type(comments, R.id.layout_comment_detail_edit, "动作很标准");
        comments.findViewById(R.id.layout_comment_detail_btn_send).performClick();
        ListView list = (ListView) comments.findViewById(R.id.list);
        host.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("动作很标准", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void reportsAUserUnlessCancelled() throws Exception {
        Accounts.create(host, "13400000004", "Dot", "dot-pw");
        Accounts.logIn(host, "13400000004", "dot-pw");
        Activity show = openShowOf(amy.mxid, "Amy");
        show.findViewById(R.id.txtTopRight).performClick();
        android.widget.PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        // Report item 6 only closes the popup; item 1 sends the report, and the server log must
        // name Amy's mxid.
        popup.getContentView().findViewById(R.id.popmenu_report_6).performClick();
        assertFalse(popup.isShowing());
        show.findViewById(R.id.txtTopRight).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.popmenu_report_1).performClick();
        host.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.server.lastLog().contains("id=" + amy.mxid));
    }

    @Test
    public void sharesAShowThroughTheShareServiceWhichSharesNothing() throws Exception {
        Accounts.create(host, "13400000005", "Eli", "eli-pw");
        Accounts.logIn(host, "13400000005", "eli-pw");
        Activity show = openShowOf(amy.mxid, "Amy");
        show.findViewById(R.id.layout_my_show_forward).performClick();
        // After the share click has settled, the show stays open and no activity was started.
        host.settle();
        assertFalse(show.isFinishing());
        assertEquals(null, shadowOf(show).getNextStartedActivity());
    }

    @Test
    public void showsMyOwnShowWithVideoPhotoWallAndDynamics() {
        Accounts.logIn(host, "13400000001", "amy-pw");
        Activity mine = host.launch(TabMineMyShowActivity.class);
        // The pull-to-refresh view wraps a plain ListView whose adapter counts header and footer
        // views, so those are subtracted below.
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.layout_tab_mine_my_show_listview)).getRefreshableView();
        int header = rows.getHeaderViewsCount();
        // Four content rows are expected for Amy: the video at the first content position, an
        // unchecked row at header + 1, the photo wall at header + 2 and the dynamic at header + 3.
        host.until(() -> dialogClosed() && rows.getAdapter().getCount() - header - rows.getFooterViewsCount() == 4);
        View video = rows.getAdapter().getView(header, null, rows);
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoLayout).getVisibility());
        View wall = rows.getAdapter().getView(header + 2, null, rows);
        assertEquals(1, ((GridView) wall.findViewById(R.id.photo_wall)).getAdapter().getCount());
        View dynamic = rows.getAdapter().getView(header + 3, null, rows);
        assertEquals("周末爬山", ((TextView) dynamic.findViewById(R.id.txtSubjectConent)).getText().toString());
    }

    @Test
    public void uploadsAPhotoToTheWallAndDeletesOne() throws Exception {
        // Adds a picture that the album screen can offer; Fay starts with an empty wall, so the
        // grid holds only the add tile.
        host.addPicture("summit");
        OtherUser fay = Accounts.create(host, "13400000006", "Fay", "fay-pw");
        Accounts.logIn(host, "13400000006", "fay-pw");
        Activity mine = host.launch(TabMineMyShowActivity.class);
        host.until(Wait::dialogClosed);
        mine.findViewById(R.id.layout_tab_mine_my_show_txt_add_dynamic).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_myshow_photo_wall).performClick();
        Activity wall = host.follow();
        GridView grid = (GridView) wall.findViewById(R.id.noScrollgridview);
        assertEquals("only the add tile", 1, grid.getAdapter().getCount());
        wall.findViewById(R.id.layout_tab_photo_wall_preservation_txt).performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

        // Clicking the add tile at position 0 opens the source popup, and its Photo item leads to
        // the album grid.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Activity album = host.follow();
        GridView pictures = (GridView) album.findViewById(R.id.plugin_camera_album_grid);
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        album.findViewById(R.id.plugin_camera_album_ok).performClick();
        host.settle();
        wall.findViewById(R.id.layout_tab_photo_wall_preservation_txt).performClick();
        // Waits until the server's photo list contains a "no" field, so at least one photo is
        // stored, and then expects the wall to return to the already running my-show screen.
        host.until(() -> dialogClosed() && fay.call0("GET", "photos?mxid=" + fay.mxid).contains("\"no\""));
        assertEquals(mine, host.follow());
        host.until(() -> TabMineMyShowActivity.instance.photoArray.size() == 1);

        // two more beside the one on the server: the wall goes back to my show once, when both are in
        host.addPicture("lake");
        mine.findViewById(R.id.layout_tab_mine_my_show_txt_add_dynamic).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_myshow_photo_wall).performClick();
        Activity more = host.follow();
        GridView grid2 = (GridView) more.findViewById(R.id.noScrollgridview);
        // With one photo on the wall the add tile moves to position 1, so that position is clicked
        // this time.
        grid2.performItemClick(grid2.getAdapter().getView(1, null, grid2), 1, 1);
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        album = host.follow();
        pictures = (GridView) album.findViewById(R.id.plugin_camera_album_grid);
        for (int i = 0; i < 2; i++) {
            pictures.performItemClick(pictures.getAdapter().getView(i, null, pictures), i, i);
        }
        album.findViewById(R.id.plugin_camera_album_ok).performClick();
        host.settle();
        more.findViewById(R.id.layout_tab_photo_wall_preservation_txt).performClick();
        // Splitting the response on each "no" key gives one more piece than there are photos, so a
        // length of 4 means three photos: the first one and the two just added.
        host.until(() -> dialogClosed() && fay.call0("GET", "photos?mxid=" + fay.mxid).split("\"no\"").length == 4);
        host.idleFor(300);
        ArrayList<Intent> returns = new ArrayList<Intent>();
        // Drains every queued start, so the count proves that saving two pictures returned to my
        // show only once.
        for (Intent i; (i = shadowOf(host.app).getNextStartedActivity()) != null; ) {
            returns.add(i);
        }
        assertEquals(1, returns.size());
        // The queued return intent was taken off the queue, so it is started again by hand for
        // follow to see.
        more.startActivity(returns.get(0));
        assertEquals(mine, host.follow());
        host.until(() -> TabMineMyShowActivity.instance.photoArray.size() == 3);

        mine.findViewById(R.id.layout_tab_mine_my_show_txt_add_dynamic).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_myshow_photo_wall).performClick();
        wall = host.follow();
        GridView again = (GridView) wall.findViewById(R.id.noScrollgridview);
        // Clicking an existing photo at position 0 offers a delete choice through the same popup
        // item, and the server must drop to two photos, a split length of 3.
        again.performItemClick(again.getAdapter().getView(0, null, again), 0, 0);
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        host.until(() -> fay.call0("GET", "photos?mxid=" + fay.mxid).split("\"no\"").length == 3);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShotThatTheMediaStoreTakesNoCopyOfIsRefused() throws Exception {
        Accounts.logIn(host, "13400000001", "amy-pw");
        Activity wall = host.launch(TabPhotoWallActivity.class);
        GridView grid = (GridView) wall.findViewById(R.id.noScrollgridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        // The camera shot is refused with the cannot-read-original toast, and the wall keeps only
        // its add tile.
        host.takePicture(wall);
        assertEquals("无法读取原图", ShadowToast.getTextOfLatestToast());
        assertEquals("only the add tile", 1, grid.getAdapter().getCount());

        // Reset so that the second toast check sees only what the cover screen raises.
        ShadowToast.reset();
        Activity publish = host.launch(TabVideoShowActivity.class);
        publish.findViewById(R.id.layout_tab_video_show_rel_change_the_cover).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_cover_the_replacement_photograph).performClick();
        host.takePicture(publish);
        assertEquals("无法读取原图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishesAShowVideoFromALocalFileAfterItsMistakes() throws Exception {
        Accounts.logIn(host, "13400000001", "amy-pw");
        Activity publish = host.launch(TabVideoShowActivity.class);
        View release = publish.findViewById(R.id.button_video_show_release);
        release.performClick();
        assertEquals("请先选择视频", ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.layoutAddVideo).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_the_local_video).performClick();
        // The local-video choice starts a picker for a result; that request is kept so that files
        // can be returned to it twice.
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        // Discards the next plain started activity, so it is not left for later reads.
        shadowOf(publish).getNextStartedActivity();
        File notVideo = new File(host.app.getCacheDir(), "notes.png");
        new FileOutputStream(notVideo).close();
        // An empty file with an image name is returned first and must be rejected as not a video.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notVideo)));
        assertEquals("所选文件不是视频", ShadowToast.getTextOfLatestToast());
        File film = new File(host.app.getCacheDir(), "squat.mp4");
        // The second pick has content and a video file name, and after it the release button is
        // expected to show.
        try (FileOutputStream out = new FileOutputStream(film)) {
            out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
        }
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(film)));
        assertTrue(release.isShown());
        // Releasing checks the description before the title, so each missing field gets its own
        // toast in that order.
        release.performClick();
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.edittext_add_description, "第二期");
        release.performClick();
        assertEquals("请输入视频标题", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.edittext_video_title, "硬拉教学");
        release.performClick();
        host.until(() -> amy.call0("GET", "showtime?mxid=" + amy.mxid).contains("硬拉教学"));
        // Peeks without consuming, and waits for an intent that names a component, so that follow
        // then takes the explicit start of the my-show screen.
        host.until(() -> {
            Intent next = shadowOf(host.app).peekNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        assertEquals(TabMineMyShowActivity.class, host.follow().getClass());
    }

    @Test
    public void goesFromThePreviewToTheCoverToPublishing() {
        // Using the preview opens cover selection, and completing the cover opens the publishing
        // screen.
        Activity preview = host.launch(TabVideoShowPreviewActivity.class);
        preview.findViewById(R.id.layout_tab_video_show_preview_use).performClick();
        Activity cover = host.follow();
        assertEquals(SelectionOfCoverActivity.class, cover.getClass());
        cover.findViewById(R.id.layout_selection_of_cover_title_txt_complete).performClick();
        assertEquals(TabVideoShowActivity.class, host.follow().getClass());
    }

    @Test
    public void showsPhotosFullSizeAndSwipesBetweenThem() {
        ArrayList<LocalImage> images = new ArrayList<LocalImage>();
        images.add(new LocalImage());
        images.add(new LocalImage());
        // Two empty LocalImage items are passed with index 1, so the pager must open on the second
        // page; setting item 0 then checks that it can move back.
        Activity shower = host.start(new Intent(host.app, ImageShowerActivity.class)
                .putParcelableArrayListExtra(BaseActivity.BUNDLE_BIGIMAGEITEM, images).putExtra(BaseActivity.BUNDLE_BIGIMAGEITEM_INDEX, 1));
        ViewPager pager = (ViewPager) shower.findViewById(R.id.vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void playsAShowVideo() {
        // The player is given a server upload URL, and the VideoView shadow must hold that same
        // path.
        Activity player = host.start(new Intent(host.app, VideoPlayerActivity.class).putExtra(BaseActivity.BUNDLE_VIDEO_URL, host.server.url() + "upload/1-f.png"));
        android.widget.VideoView view = (android.widget.VideoView) player.findViewById(R.id.videoview);
        assertEquals(host.server.url() + "upload/1-f.png", shadowOf(view).getVideoPath());
    }
}
