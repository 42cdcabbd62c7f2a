/*
 * Covers the dynamics screens end to end under Robolectric: posting from the Near tab and from My
 * Show, liking, commenting, browsing a person's dynamics and playing a dynamic's video. Each test
 * gets a new AppHost, and Amy is placed next to the host's own location so her posts fill the Near
 * list. Rows are built afresh from their adapter, skipping header rows, so a row's text reflects
 * the data when it is read.
 */
package com.mx.alrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Wait.dialogClosed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.host.AppHost;
import com.example.mx_app.R;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mx.dordaRo.LocalUser;
import com.mx.videoplayer.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import testutil.Accounts;
import testutil.OtherUser;

@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {
    private AppHost host;
    private OtherUser amy;

    @Before
    public void startHost() throws Exception {
        host = new AppHost();
        amy = new OtherUser(host.server, "13700000001", "Amy", "amy-pw");
        // Amy sits 0.001 degrees from the host in both latitude and longitude, close enough for
        // her posts to appear as Near rows.
        amy.locate(39.901, 116.401);
        host.giveLocation(39.9, 116.4);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private static ListView list(Activity activity, int id) {
        // The pull-to-refresh view wraps a real ListView; adapters, headers and footers are read
        // from that.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The view of the given row of the list, counted after its header. */
    private static View row(Activity activity, int listId, int index) {
        ListView list = list(activity, listId);
        // A null convertView makes the adapter inflate a new row, so no old view is recycled into
        // the answer.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private TabNearActivity openNear() {
        TabNearActivity near = host.launch(TabNearActivity.class);
        // Waits for the loading dialog to close and for at least one data row beyond the headers
        // and footers.
        host.until(() -> dialogClosed() && list(near, R.id.list).getAdapter() != null
                && list(near, R.id.list).getAdapter().getCount() > list(near, R.id.list).getHeaderViewsCount() + list(near, R.id.list).getFooterViewsCount());
        return near;
    }

    /** The number of the user's latest dynamic. */
    private static String latestDynamic(OtherUser user) {
        // Takes the first entry of page 1 as the latest; its "no" field is the number that
        // comments are posted against.
        return JsonParser.parseString(user.call0("GET", "dynamics?mxid=" + user.mxid + "&page=1")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("dynamics").get(0).getAsJsonObject().get("no").getAsString();
    }

    @Test
    public void postsADynamicFromTheNearTabAfterItsMistakes() throws Exception {
        amy.postDynamic("晨跑五公里");
        for (int i = 0; i < 7; i++) {
            host.addPicture("gym" + i);
        }
        TabNearActivity near = openNear();
        near.findViewById(R.id.btnTakePhoto).performClick();
        // Without a login, the camera button leads to the login screen, which is closed before Bob
        // signs up.
        assertEquals(LoginActivity.class, host.follow().getClass());
        host.top().finish();
        Accounts.create(host, "13700000002", "Bob", "bob-pw");
        Accounts.logIn(host, "13700000002", "bob-pw");
        near = openNear();
        near.findViewById(R.id.btnTakePhoto).performClick();
        Activity post = host.follow();
        post.findViewById(R.id.layout_tab_the_individual_dynamic_txt_send).performClick();
        // Sending with neither text nor pictures is refused with "请输入内容或选择图片".
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());

        post.findViewById(R.id.layout_tab_the_individual_dynamic_img_add).performClick();
        Activity album = host.follow();
        GridView pictures = (GridView) album.findViewById(R.id.plugin_camera_album_grid);
        for (int i = 0; i < 7; i++) {
            pictures.performItemClick(pictures.getAdapter().getView(i, null, pictures), i, i);
        }
        album.findViewById(R.id.plugin_camera_album_ok).performClick();
        host.settle();
        // The album lets all seven through; the six-picture cap is only applied when sending.
        assertEquals(7, ((GridView) post.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        post.findViewById(R.id.layout_tab_the_individual_dynamic_txt_send).performClick();
        assertEquals("最多只能选择6张图片", ShadowToast.getTextOfLatestToast());
        post.findViewById(R.id.layout_tab_the_individual_dynamic_img_back).performClick();
        host.settle();
        near.findViewById(R.id.btnTakePhoto).performClick();
        // The reopened post screen is expected to start without the earlier seven, since the
        // posted row ends up with exactly one photo.
        post = host.follow();

        post.findViewById(R.id.layout_tab_the_individual_dynamic_img_add).performClick();
        album = host.follow();
        pictures = (GridView) album.findViewById(R.id.plugin_camera_album_grid);
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        album.findViewById(R.id.plugin_camera_album_ok).performClick();
        host.settle();
        Accounts.type(post, R.id.layout_tab_the_individual_dynamic_edit, "卧推六十公斤");
        Activity done = post;
        post.findViewById(R.id.layout_tab_the_individual_dynamic_txt_send).performClick();
        host.until(done::isFinishing);
        assertEquals(near, host.follow());
        pull((PullToRefreshListView) near.findViewById(R.id.list));
        // The lambda below needs an effectively final local, and near was reassigned earlier.
        TabNearActivity back = near;
        // The new post is expected as row 0, the top of the refreshed list.
        host.until(() -> text(row(back, R.id.list, 0), R.id.txtSubjectConent).equals("卧推六十公斤"));
        assertEquals(1, ((GridView) row(near, R.id.list, 0).findViewById(R.id.gridPhotoView)).getAdapter().getCount());
    }

    @SuppressWarnings("unchecked")
    private static void pull(PullToRefreshListView view) throws Exception {
        // The listener is private to PullToRefreshBase, so it is read by reflection and called as
        // a pull-down gesture would call it.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view)).onPullDownToRefresh(view);
    }

    /** My Show's rows: the video, its bar and the photo wall, then the dynamics. */
    private static int myDynamics(Activity mine) {
        ListView rows = list(mine, R.id.layout_tab_mine_my_show_listview);
        // Subtracts the headers, the footers and the three leading rows. For example, 6 adapter
        // rows with 1 header and no footer give 6 − 1 − 0 − 3 = 2 dynamics. No adapter yet counts
        // as 0.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() - 3;
    }

    @Test
    public void postsADynamicFromMyShowAndDeletesIt() throws Exception {
        OtherUser cal = Accounts.create(host, "13700000003", "Cal", "cal-pw");
        cal.postDynamic("旧的一条");
        String old = latestDynamic(cal);
        for (int i = 1; i <= 3; i++) {
            // Three comments are more than a row shows inline, so the old dynamic gets the "more
            // comments" link clicked below.
            cal.call("POST", "comments", cal.token, "no=" + old + "&content=" + i);
        }
        Accounts.logIn(host, "13700000003", "cal-pw");
        Activity mine = host.launch(TabMineMyShowActivity.class);
        host.until(() -> dialogClosed() && myDynamics(mine) == 1);
        mine.findViewById(R.id.layout_tab_mine_my_show_txt_add_dynamic).performClick();
        // The add button opens a popup, whose dynamic entry leads to the post screen.
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_myshow_dynamic).performClick();
        Activity post = host.follow();
        Accounts.type(post, R.id.layout_tab_the_individual_dynamic_edit, "新的一条");
        post.findViewById(R.id.layout_tab_the_individual_dynamic_txt_send).performClick();
        host.until(post::isFinishing);
        assertEquals(mine, host.follow());
        host.until(() -> myDynamics(mine) == 2);
        // Index 3 is the first dynamic after the three leading rows, and the newest post comes
        // first.
        assertEquals("新的一条", text(row(mine, R.id.layout_tab_mine_my_show_listview, 3), R.id.txtSubjectConent));

        // a dynamic's "more comments" opens that dynamic, not the show video
        row(mine, R.id.layout_tab_mine_my_show_listview, 4).findViewById(R.id.txtCommentMore).performClick();
        Activity more = host.follow();
        assertEquals(CommentDetailActivity.class, more.getClass());
        assertEquals("旧的一条", ((TextView) more.findViewById(R.id.txtSubjectConent)).getText().toString());
        more.finish();
        // Row 3's comment button opens the detail of the new post, whose delete removes it.
        row(mine, R.id.layout_tab_mine_my_show_listview, 3).findViewById(R.id.btnComment_rel).performClick();
        Activity detail = host.follow();
        assertEquals(CommentDetailActivity.class, detail.getClass());
        detail.findViewById(R.id.btnDelete).performClick();
        host.until(detail::isFinishing);
        assertEquals(mine, host.follow());
        host.until(() -> myDynamics(mine) == 1);
        assertEquals("旧的一条", text(row(mine, R.id.layout_tab_mine_my_show_listview, 3), R.id.txtSubjectConent));
        // The server is checked directly as well: the old post remains and the new one is gone.
        assertTrue(cal.call0("GET", "dynamics?mxid=" + cal.mxid + "&page=1").contains("旧的一条"));
        assertTrue(!cal.call0("GET", "dynamics?mxid=" + cal.mxid + "&page=1").contains("新的一条"));
    }

    @Test
    public void likesADynamicOnce() throws Exception {
        amy.postDynamic("深蹲一百个");
        Accounts.create(host, "13700000004", "Dot", "dot-pw");
        Accounts.logIn(host, "13700000004", "dot-pw");
        TabNearActivity near = openNear();
        row(near, R.id.list, 0).findViewById(R.id.btnGood_rel_zan).performClick();
        // A fresh row is built on each poll until the like count reads 1.
        host.until(() -> text(row(near, R.id.list, 0), R.id.btnGood_rel_zan_txt_data).equals("1"));
        row(near, R.id.list, 0).findViewById(R.id.btnGood_rel_zan).performClick();
        // A second tap is refused on the spot with "您已经赞过了", and the server still counts one like.
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertTrue(amy.call0("GET", "dynamics?mxid=" + amy.mxid + "&page=1").contains("\"likes\":1"));
    }

    @Test
    public void commentsOnADynamicAndTheNearTabCountsIt() throws Exception {
        amy.postDynamic("游泳两千米");
        String no = latestDynamic(amy);
        for (int i = 1; i <= 3; i++) {
            amy.call("POST", "comments", amy.token, "no=" + no + "&content=" + i);
        }
        Accounts.create(host, "13700000005", "Eli", "eli-pw");
        Accounts.logIn(host, "13700000005", "eli-pw");
        TabNearActivity near = openNear();
        // With three comments the row reads one more (3 − 2), so two show inline; after a fourth
        // it reads 4 − 2 = 2 more.
        assertEquals("还有1条评论", text(row(near, R.id.list, 0), R.id.txtCommentMore));
        row(near, R.id.list, 0).findViewById(R.id.btnComment_rel).performClick();
        Activity detail = host.follow();
        ListView comments = (ListView) detail.findViewById(R.id.list);
        host.until(() -> comments.getAdapter().getCount() == 3);
        detail.findViewById(R.id.layout_comment_detail_btn_send).performClick();
        // An empty comment is refused with "请输入评论内容" before any request.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        Accounts.type(detail, R.id.layout_comment_detail_edit, "配速多少");
        detail.findViewById(R.id.layout_comment_detail_btn_send).performClick();
        host.until(() -> comments.getAdapter().getCount() == 4);
        detail.findViewById(R.id.btnTopLeft).performClick();
        assertEquals(near, host.follow());
        // Back on Near, the row already counts the new comment without a manual refresh.
        assertEquals("还有2条评论", text(row(near, R.id.list, 0), R.id.txtCommentMore));
    }

    @Test
    public void browsesAPersonsDynamicsAndOpensAPhoto() throws Exception {
        amy.upload("dynamics", "0", "content", "山顶日出");
        LocalUser user = new LocalUser();
        user.setMxid(amy.mxid);
        user.setName("Amy");
        // The person screen is opened directly with a LocalUser carrying only Amy's mxid and name.
        Activity trends = host.start(new Intent(host.app, PersonTrendsActivity.class).putExtra(BaseActivity.BUNDLE_USER, user));
        ListView rows = (ListView) trends.findViewById(R.id.list);
        host.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("山顶日出", text(row, R.id.txtSubjectConent));
        GridView photos = (GridView) row.findViewById(R.id.gridPhotoView);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        assertEquals(ImageShowerActivity.class, host.follow().getClass());
    }

    @Test
    public void playsADynamicsVideoFromTheNearList() throws Exception {
        amy.upload("dynamics", "film", "content", "跳绳教学");
        TabNearActivity near = openNear();
        row(near, R.id.list, 0).findViewById(R.id.video_image).performClick();
        Activity player = host.follow();
        assertEquals(VideoPlayerActivity.class, player.getClass());
        // The player gets the video's URL, which lies under the server's upload/ path.
        assertTrue(player.getIntent().getStringExtra(BaseActivity.BUNDLE_VIDEO_URL).startsWith(host.server.url() + "upload/"));
    }
}
