/*
 * Robolectric tests that drive the app's group screens against an AppHost started fresh for each
 * test. Setup creates three accounts, has Amy publish the group 晨跑团 near the device's position,
 * and adds Bob to its chat group through the chat SDK while the device's chat client is logged in
 * as Amy. Each test logs one user into the app and walks from screen to screen, taking each newly
 * started activity with host.follow. It waits with host.until for loading dialogs or server
 * results, then checks views, toasts, server JSON or chat-service membership. Helpers switch the
 * chat login, make friends through the chat service, and find a group's chat id or server number
 * through the search endpoint.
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
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.example.host.AppHost;
import com.example.mx_app.R;
import com.mx.dordaRo.LocalUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testutil.Accounts;
import testutil.OtherUser;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * Built anew in startHost and stopped in stopHost, so no state carries from one test to the
     * next.
     */
    private AppHost host;
    /**
     * Amy owns 晨跑团; her account also makes every server call in groupId, groupNo and groupJson.
     */
    private OtherUser amy;
    private OtherUser bob;
    private OtherUser cid;

    /** Amy owns the open group "晨跑团", with Bob in it. */
    @Before
    public void startHost() throws Exception {
        host = new AppHost();
        host.giveLocation(39.9, 116.4);
        amy = Accounts.create(host, "13800000001", "Amy", "amy-pw");
        bob = Accounts.create(host, "13800000002", "Bob", "bob-pw");
        cid = Accounts.create(host, "13800000003", "Cid", "cid-pw");
        amy.locate(39.901, 116.401);
        // The interests value "1," is the same form the create test later expects the server to
        // store for the first picked interest.
        amy.upload("groups", "0", "name", "晨跑团", "intro", "每天早上六点", "interests", "1,");
        chatAs(String.valueOf(amy.mxid));
        EMGroupManager.getInstance().addUsersToGroup(groupId("晨跑团"), new String[] { String.valueOf(bob.mxid) });
        chatAs(null);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** Logs this device's chat client in as a user, or out. */
    private void chatAs(String user) {
        // The callbacks ignore every result. Completion is found instead by polling getCurrentUser
        // with host.until, so a failed login shows up as a timeout.
        EMCallBack nothing = new EMCallBack() {
            public void onSuccess() {
            }

            public void onProgress(int p, String s) {
            }

            public void onError(int c, String m) {
            }
        };
        if (user == null) {
            EMChatManager.getInstance().logout(nothing);
            host.until(() -> EMChatManager.getInstance().getCurrentUser() == null);
        } else {
            EMChatManager.getInstance().login(user, "<chat-password>", nothing);
            host.until(() -> user.equals(EMChatManager.getInstance().getCurrentUser()));
        }
    }

    /** The user invites the others through the chat service, and they accept. */
    private void befriend(OtherUser user, OtherUser... others) throws Exception {
        // All invitations go out under the inviter's login before any are accepted. Each
        // acceptance switches the device to the invitee's own login, which ends the inviter's
        // session. The helper ends logged out.
        chatAs(String.valueOf(user.mxid));
        for (OtherUser other : others) {
            com.easemob.chat.EMContactManager.getInstance().addContact(String.valueOf(other.mxid), "hi");
        }
        for (OtherUser other : others) {
            chatAs(String.valueOf(other.mxid));
            EMChatManager.getInstance().acceptInvitation(String.valueOf(user.mxid));
        }
        chatAs(null);
    }

    /**
     * Searches as Amy and returns the first match's easemob_id, the id EMGroupManager works with.
     * It throws if the name matches no group, so it must not be called while the group is missing.
     */
    private String groupId(String name) throws Exception {
        return amy.call("GET", "friends/search?keyword=" + java.net.URLEncoder.encode(name, "UTF-8") + "&type=group", null, "")
                .getAsJsonObject("data").getAsJsonArray("groups").get(0).getAsJsonObject().get("easemob_id").getAsString();
    }

    /**
     * Reads the member list fresh from the chat server. Checked exceptions become AssertionError
     * so the call can sit inside lambdas given to host.until.
     */
    private java.util.List<String> members(String chatGroupId) {
        try {
            return EMGroupManager.getInstance().getGroupFromServer(chatGroupId).getMembers();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the server number from groupNo, not the chat id, and wraps failures the same way as
     * members.
     */
    private String groupJson(String no) {
        try {
            return amy.call("GET", "groups?id=" + no, null, "").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The server's number of the group of this name. */
    private String groupNo(String name) throws Exception {
        // Same search as groupId, but reads "no". That value feeds groups?id=,
        // group_photos?group_id= and the search by number.
        return amy.call("GET", "friends/search?keyword=" + java.net.URLEncoder.encode(name, "UTF-8") + "&type=group", null, "")
                .getAsJsonObject("data").getAsJsonArray("groups").get(0).getAsJsonObject().get("no").getAsString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Waits for more than two rows. The first test shows the list as two section rows plus two
     * groups under each, so a third row means at least one group has loaded.
     */
    private Activity openGroupList() {
        Activity list = host.launch(TabFoundMxGroupActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.acbuwa_list);
        host.until(() -> dialogClosed() && rows.getAdapter().getCount() > 2);
        return list;
    }

    /** Opens the group of this name from the group list, as the user logged in. */
    private Activity openGroup(String name) {
        // Section rows hide rel_ltem, so only a visible group row with the exact title is clicked.
        // The scan stops at the first match.
        Activity list = openGroupList();
        ListView rows = (ListView) list.findViewById(R.id.acbuwa_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (name.equals(text(row.findViewById(R.id.the_vicinity_of_the_list_item_txt_title))) && row.findViewById(R.id.rel_ltem).getVisibility() == View.VISIBLE) {
                rows.performItemClick(row, i, i);
                break;
            }
        }
        Activity detail = host.follow();
        host.until(() -> dialogClosed() && (detail.isFinishing() || text(detail.findViewById(R.id.layout_tab_found_mx_no_add_group_name_txt_number)).matches("[1-9].*")));
        return detail;
    }

    @Test
    public void browsesRecommendedAndNearbyGroupsAndAsksForALoginToOpenOne() {
        Activity list = openGroupList();
        ListView rows = (ListView) list.findViewById(R.id.acbuwa_list);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // Rows with a hidden rel_ltem are written as "|". The expected string is two sections,
            // each a header followed by the same two groups.
            titles.append(row.findViewById(R.id.rel_ltem).getVisibility() == View.VISIBLE
                    ? text(row.findViewById(R.id.the_vicinity_of_the_list_item_txt_title)) : "|").append(',');
        }
        assertEquals("|,阳光私教群,晨跑团,|,阳光私教群,晨跑团,", titles.toString());
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals(LoginActivity.class, host.follow().getClass());
    }

    @Test
    public void showsEachRoleItsOwnButtonsAndClosesOnAGroupTheChatServiceLacks() throws Exception {
        // Amy owns the group, so she gets the edit button and neither the join button nor the more
        // menu.
        Accounts.logIn(host, "13800000001", "amy-pw");
        Activity detail = openGroup("晨跑团");
        assertTrue(detail.findViewById(R.id.layout_tab_found_mx_main_view_title_txt_edit).isShown());
        assertFalse(detail.findViewById(R.id.layout_tab_found_mx_add_group_btn).isShown());
        assertFalse(detail.findViewById(R.id.layout_tab_found_mx_add_group_title_txt_more).isShown());
        // "2" counts Amy and Bob.
        assertEquals("2", text(detail.findViewById(R.id.layout_tab_found_mx_no_add_group_name_txt_number)));
        assertEquals(1, ((GridView) detail.findViewById(R.id.photo_wall)).getAdapter().getCount());
        Accounts.logOut(host);

        Accounts.logIn(host, "13800000002", "bob-pw");
        detail = openGroup("晨跑团");
        assertTrue(detail.findViewById(R.id.layout_tab_found_mx_add_group_title_txt_more).isShown());
        assertTrue(detail.findViewById(R.id.layout_tab_found_mx_add_group_rel_dialog).isShown());
        assertFalse(detail.findViewById(R.id.layout_tab_found_mx_main_view_title_txt_edit).isShown());
        // Finished so that host.follow picks up the next group's detail and not this one.
        detail.finish();
        // then a group he is not in
        detail = openGroup("阳光私教群");
        assertTrue(detail.findViewById(R.id.layout_tab_found_mx_add_group_btn).isShown());
        assertFalse(detail.findViewById(R.id.layout_tab_found_mx_add_group_rel_dialog).isShown());
        assertFalse(detail.findViewById(R.id.layout_tab_found_mx_add_group_title_txt_more).isShown());
        Accounts.logOut(host);

        // Cid belongs to no group, so he sees the report and join buttons.
        Accounts.logIn(host, "13800000003", "cid-pw");
        detail = openGroup("晨跑团");
        assertTrue(detail.findViewById(R.id.layout_tab_found_mx_no_add_group_title_txt_report).isShown());
        assertTrue(detail.findViewById(R.id.layout_tab_found_mx_add_group_btn).isShown());

        String id = groupId("晨跑团");
        chatAs(String.valueOf(amy.mxid));
        // Only the chat group is deleted; the server still lists 晨跑团, so it stays in the list and
        // openGroup can reach it.
        EMGroupManager.getInstance().exitAndDeleteGroup(id);
        chatAs(null);
        // Logging out and back in lets the group be opened again from a new list. Its detail then
        // closes itself with the not-found toast.
        Accounts.logOut(host);
        Accounts.logIn(host, "13800000003", "cid-pw");
        detail = openGroup("晨跑团");
        assertTrue(detail.isFinishing());
        assertEquals("当前群组不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberChatsInTheGroupAndEveryMemberGetsIt() throws Exception {
        Accounts.logIn(host, "13800000002", "bob-pw");
        openGroup("晨跑团").findViewById(R.id.layout_tab_found_mx_add_group_rel_dialog).performClick();
        Activity chat = host.follow();
        assertEquals(TabMsgDialogueInterfaceActivity.class, chat.getClass());
        host.until(Wait::dialogClosed);
        type(chat, R.id.layout_tab_msg_dialogue_interface_edit, "今晚照常训练");
        chat.findViewById(R.id.layout_tab_msg_dialogue_interface_btn_send).performClick();
        String group = groupId("晨跑团");
        // Delivery is checked from a separate chat client signed in as Amy, reading the texts of
        // the group's chat id.
        host.until(() -> new com.easemob.chat.OtherDevice(String.valueOf(amy.mxid)).texts(group, true).contains("今晚照常训练"));
    }

    @Test
    public void createsAGroupAfterItsMistakesAreFixedAndInvitesFromTheSuccessScreen() throws Exception {
        host.addPicture("run");
        befriend(cid, amy, bob);
        Accounts.logIn(host, "13800000003", "cid-pw");
        host.launch(TabNearActivity.class);
        host.until(() -> BaseApp.fitTypeArray.size() == 8 && dialogClosed());
        Activity list = openGroupList();
        list.findViewById(R.id.layout_tab_found_mx_group_title_txt_establish).performClick();
        Activity create = host.follow();
        View submit = create.findViewById(R.id.layout_tab_found_mx_create_a_group_title_txt_submit);
        // Each submit shows the first missing field, in the order name, intro, picture, interest.
        // Filling one at a time walks through all four toasts.
        submit.performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        type(create, R.id.layout_tab_msg_mx_create_a_group_name_edit, "夜跑团");
        submit.performClick();
        assertEquals("请输入群介绍", ShadowToast.getTextOfLatestToast());
        type(create, R.id.layout_tab_found_mx_create_a_group_fill_in_the_introduction_edit, "晚上八点");
        submit.performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.layout_tab_found_mx_create_a_group_add_the_picture).performClick();
        Activity album = host.follow();
        GridView pictures = (GridView) album.findViewById(R.id.plugin_camera_album_grid);
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        album.findViewById(R.id.plugin_camera_album_ok).performClick();
        // Lets the album's result reach the create screen before the next submit checks for a
        // picture.
        host.settle();
        submit.performClick();
        assertEquals("请选择健身兴趣", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.layout_tab_found_mx_create_a_group_interest_in_fitness_rel).performClick();
        Activity picker = host.follow();
        ListView types = (ListView) picker.findViewById(R.id.list);
        host.until(() -> types.getAdapter().getCount() > 0);
        types.getAdapter().getView(0, null, types).findViewById(R.id.interest_in_fitness_img_picture).performClick();
        picker.findViewById(R.id.layout_tab_mine_interest_in_fitness_txt_confirmation_title).performClick();
        host.settle();
        assertEquals(1, ((Gallery) create.findViewById(R.id.layout_tab_mine_personal_data_interest_in_fitness_gallery)).getAdapter().getCount());
        submit.performClick();
        host.until(create::isFinishing);
        Activity done = host.follow();
        assertEquals(TabFoundMxSuccessfullyCreatedActivity.class, done.getClass());
        String found = amy.call("GET", "friends/search?keyword=" + java.net.URLEncoder.encode("夜跑团", "UTF-8") + "&type=group", null, "").toString();
        // The search answer must carry the intro, the interest and an upload/ path, which shows
        // the picture was uploaded with the group.
        assertTrue(found, found.contains("\"intro\":\"晚上八点\"") && found.contains("\"interests\":\"1,\"") && found.contains("upload/"));
        done.findViewById(R.id.layout_tab_found_mx_successfully_created_members_rel).performClick();
        Activity invite = host.follow();
        ListView friends = (ListView) invite.findViewById(R.id.list);
        host.until(() -> friends.getAdapter().getCount() == 2);
        friends.getAdapter().getView(0, null, friends).performClick();
        friends.getAdapter().getView(1, null, friends).performClick();
        invite.findViewById(R.id.layout_tab_found_mx_invite_friends_title_txt_invite).performClick();
        host.until(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, members(groupId("夜跑团")).size());
        // A successful invite goes on to the group's page, which must show 3 once loaded.
        Activity page = host.follow();
        host.until(() -> dialogClosed() && text(page.findViewById(R.id.layout_tab_found_mx_no_add_group_name_txt_number)).equals("3"));
        assertEquals("夜跑团", text(page.findViewById(R.id.layout_tab_found_mx_no_add_group_txt_tietle)));
        // Closing the page and the invite screen returns to the success screen, whose complete
        // button leads to the group list.
        page.finish();
        invite.finish();
        host.settle();
        done.findViewById(R.id.layout_tab_found_mx_successfully_created_btn_complete).performClick();
        assertEquals(TabFoundMxGroupActivity.class, host.follow().getClass());
    }

    @Test
    public void searchesAGroupByNameAndByNumberAndOpensIt() throws Exception {
        Accounts.logIn(host, "13800000003", "cid-pw");
        Activity add = host.launch(AddActivity.class);
        ListView ways = (ListView) add.findViewById(R.id.list);
        // Item 1 of the add screen is the group search.
        ways.performItemClick(ways.getAdapter().getView(1, null, ways), 1, 1);
        Activity search = host.follow();
        ListView found = (ListView) search.findViewById(R.id.list);
        String no = groupNo("晨跑团");
        // The name fragment "晨跑" and the server number must each find exactly one row, 晨跑团.
        for (String keyword : new String[] { "晨跑", no }) {
            type(search, R.id.editUsername, keyword);
            search.findViewById(R.id.btnSearch).performClick();
            host.until(() -> dialogClosed() && found.getAdapter().getCount() == 1);
            assertEquals("晨跑团", text(found.getAdapter().getView(0, null, found).findViewById(R.id.the_vicinity_of_the_list_item_txt_title)));
        }
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        Activity detail = host.follow();
        // The search marks the detail it opens with AddListActivity as BUNDLE_CLASS.
        assertEquals(AddListActivity.class, detail.getIntent().getSerializableExtra("BUNDLE_CLASS"));
        // The detail is loaded once it shows the same number the search used.
        host.until(() -> dialogClosed() && text(detail.findViewById(R.id.layout_tab_found_mx_no_add_group_txt_number)).equals(no));
    }

    @Test
    public void joinsAnOpenGroupAndAppliesToOneThatNeedsApproval() {
        // Cid is in neither group. 晨跑团 lets him join at once, while 阳光私教群 only takes an
        // application, as the two toasts show.
        Accounts.logIn(host, "13800000003", "cid-pw");
        Activity open = openGroup("晨跑团");
        open.findViewById(R.id.layout_tab_found_mx_add_group_btn).performClick();
        host.until(() -> "已加入群聊".equals(ShadowToast.getTextOfLatestToast()));
        open.finish();
        Activity approval = openGroup("阳光私教群");
        approval.findViewById(R.id.layout_tab_found_mx_add_group_btn).performClick();
        host.until(() -> "申请已发送，等待群主同意".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listsTheMembersOwnerFirstAndTheOwnerRemovesOne() {
        Accounts.logIn(host, "13800000001", "amy-pw");
        Activity detail = openGroup("晨跑团");
        detail.findViewById(R.id.layout_tab_found_mx_no_add_group_name_img_go).performClick();
        Activity members = host.follow();
        ListView rows = (ListView) members.findViewById(R.id.list);
        String screen = host.screenText();
        // The (?s) regex needs the 群主 header then Amy, and later the 群成员 header then Bob, one per
        // line of screen text.
        assertTrue(screen, screen.matches("(?s).*\n群主\nAmy\n.*\n群成员\nBob\n.*"));
        // The last row is Bob. Its click is checked by reading the next started activity's extra
        // without following it.
        View bobRow = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        rows.performItemClick(bobRow, rows.getAdapter().getCount() - 1, 0);
        Intent show = shadowOf(members).getNextStartedActivity();
        assertEquals("Bob", ((LocalUser) show.getParcelableExtra(BaseActivity.BUNDLE_USER)).getName());

        // The complete button puts the list in delete mode. After settle the last on-screen child
        // carries a visible delBtn for Bob.
        members.findViewById(R.id.layout_tab_found_mx_group_members_title_txt_complete).performClick();
        host.settle();
        View delete = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.delBtn);
        assertTrue(delete.isShown());
        delete.performClick();
        host.until(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void invitesFriendsIntoTheGroup() throws Exception {
        OtherUser dee = Accounts.create(host, "13800000004", "Dee", "dee-pw");
        befriend(amy, dee);
        Accounts.logIn(host, "13800000001", "amy-pw");
        Activity detail = openGroup("晨跑团");
        detail.findViewById(R.id.layout_tab_found_mx_no_add_group_members_rel).performClick();
        Activity invite = host.follow();
        ListView friends = (ListView) invite.findViewById(R.id.list);
        host.until(() -> friends.getAdapter().getCount() == 1);
        invite.findViewById(R.id.layout_tab_found_mx_invite_friends_title_txt_invite).performClick();
        assertEquals("请选择要邀请的好友", ShadowToast.getTextOfLatestToast());
        friends.getAdapter().getView(0, null, friends).performClick();
        assertEquals("邀请(1)", text(invite.findViewById(R.id.layout_tab_found_mx_invite_friends_title_txt_invite)));
        invite.findViewById(R.id.layout_tab_found_mx_invite_friends_title_txt_invite).performClick();
        host.until(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(EMGroupManager.getInstance().getGroupFromServer(groupId("晨跑团")).getMembers().contains(String.valueOf(dee.mxid)));
    }

    @Test
    public void reportsAGroupUnlessCancelled() throws Exception {
        Accounts.logIn(host, "13800000003", "cid-pw");
        Activity detail = openGroup("晨跑团");
        detail.findViewById(R.id.layout_tab_found_mx_no_add_group_title_txt_report).performClick();
        android.widget.PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        // Item 6 is expected to close the popup without reporting. A second opening and item 2
        // then send the report.
        popup.getContentView().findViewById(R.id.popmenu_report_6).performClick();
        assertFalse(popup.isShowing());
        detail.findViewById(R.id.layout_tab_found_mx_no_add_group_title_txt_report).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.popmenu_report_2).performClick();
        host.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMemberLeavesTheGroupAndIsBackOnTheList() throws Exception {
        Accounts.logIn(host, "13800000002", "bob-pw");
        Activity detail = openGroup("晨跑团");
        detail.findViewById(R.id.layout_tab_found_mx_add_group_title_txt_more).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_no_add_group_leaving_the_group).performClick();
        String id = groupId("晨跑团");
        // Polls the chat server until Bob is gone from the members. Only then is the group list
        // expected as the next started activity.
        host.until(() -> !members(id).contains(String.valueOf(bob.mxid)));
        Activity list = host.follow();
        assertEquals(TabFoundMxGroupActivity.class, list.getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEditScreenRefusesAShotThatTheMediaStoreTakesNoCopyOf() throws Exception {
        Accounts.logIn(host, "13800000001", "amy-pw");
        Activity detail = openGroup("晨跑团");
        detail.findViewById(R.id.layout_tab_found_mx_main_view_title_txt_edit).performClick();
        Activity edit = host.follow();
        GridView album = (GridView) edit.findViewById(R.id.noScrollgridview);
        album.performItemClick(album.getAdapter().getView(1, null, album), 1, 1);
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        host.takePicture(edit);
        // The rejected shot adds nothing, so the album stays at the server photo plus the add
        // tile.
        assertEquals("无法读取原图", ShadowToast.getTextOfLatestToast());
        assertEquals("the server photo, then the add tile", 2, album.getAdapter().getCount());
    }

    @Test
    public void theOwnerEditsTheGroupWithItsAlbumAndThenDismissesIt() throws Exception {
        host.addPicture("track");
        Accounts.logIn(host, "13800000001", "amy-pw");
        Activity detail = openGroup("晨跑团");
        detail.findViewById(R.id.layout_tab_found_mx_main_view_title_txt_edit).performClick();
        Activity edit = host.follow();
        GridView album = (GridView) edit.findViewById(R.id.noScrollgridview);
        assertEquals("the server photo, then the add tile", 2, album.getAdapter().getCount());
        ImageView first = (ImageView) album.getChildAt(0).findViewById(R.id.item_grida_image);
        // The server photo's bitmap must have loaded before it is deleted; the wait is for a
        // BitmapDrawable with a non-null bitmap.
        host.until(() -> first.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) first.getDrawable()).getBitmap() != null);
        album.performItemClick(album.getAdapter().getView(0, null, album), 0, 0);
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        host.until(() -> album.getAdapter().getCount() == 1);
        String no = groupNo("晨跑团");
        assertTrue(amy.call("GET", "group_photos?group_id=" + no, null, "").toString().contains("\"photos\":[]"));

        // Round 0 adds a local picture and deletes it again, which takes the grid back to 1 with
        // no server call. Round 1 adds one and keeps it, so two tiles are present at submit.
        for (int round = 0; round < 2; round++) {
            album.performItemClick(album.getAdapter().getView(0, null, album), 0, 0);
            shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
            Activity pictures = host.follow();
            GridView grid = (GridView) pictures.findViewById(R.id.plugin_camera_album_grid);
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            pictures.findViewById(R.id.plugin_camera_album_ok).performClick();
            host.settle();
            assertEquals(2, album.getChildCount());
            if (round == 0) {
                // a picture added here and deleted again leaves the grid at once
                album.performItemClick(album.getChildAt(0), 0, 0);
                shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
                host.settle();
                assertEquals(1, album.getChildCount());
            }
        }
        type(edit, R.id.layout_tab_found_mx_edit_group_name_txt, "晨跑团二队");
        type(edit, R.id.layout_tab_found_mx_create_a_group_fill_in_the_introduction_edit, "每天早上七点");
        edit.findViewById(R.id.layout_tab_found_mx_edit_group_title_txt_submit).performClick();
        // Waits until submit starts an activity, so the server is read only after the save.
        host.until(() -> shadowOf(host.app).peekNextStartedActivity() != null);
        String group = groupJson(no);
        assertTrue(group, group.contains("每天早上七点") && group.contains("upload/"));
        // The save returns to the same detail instance, which must reload the new name, intro and
        // photo.
        assertEquals(detail, host.follow());
        host.until(Wait::dialogClosed);
        assertEquals("晨跑团二队", text(detail.findViewById(R.id.layout_tab_found_mx_no_add_group_txt_tietle)));
        assertEquals("每天早上七点", text(detail.findViewById(R.id.layout_tab_found_mx_no_add_group_fitness_information_details_txt_introduction)));
        GridView wall = (GridView) detail.findViewById(R.id.photo_wall);
        String photos = amy.call("GET", "group_photos?group_id=" + no, null, "").toString();
        // The wall's first item must appear, quoted, in the saved photo list, so the wall shows
        // what the server holds.
        assertTrue("the wall shows the album as saved: " + photos, photos.contains("\"" + wall.getAdapter().getItem(0) + "\""));

        detail.findViewById(R.id.layout_tab_found_mx_main_view_title_txt_edit).performClick();
        edit = host.follow();
        // Dismissing the group leads back to the list. That list drops from six rows to four, 晨跑团
        // leaving both sections: 6 − 2 = 4.
        edit.findViewById(R.id.layout_tab_found_mx_edit_group_btn).performClick();
        Activity back = host.follow();
        assertEquals(TabFoundMxGroupActivity.class, back.getClass());
        ListView rows = (ListView) back.findViewById(R.id.acbuwa_list);
        host.until(() -> dialogClosed() && rows.getAdapter().getCount() == 4);
    }
}
