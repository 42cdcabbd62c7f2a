/*
 * Robolectric tests of the messaging, contacts, notice and search screens, with Bob logged into
 * the app and Amy acting from a separate OtherDevice chat client. A test makes events happen
 * through that client or through the chat service. These events are messages, invitations and
 * acceptances. It then walks the app's screens with host.follow and waits with host.until for
 * badges, conversation rows, chat lines, toasts or chat-service contacts. Setup runs before each
 * test and the host is stopped after it, so each test starts from new accounts.
 */
package com.mx.alrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Wait.dialogClosed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.OtherDevice;
import com.example.host.AppHost;
import com.example.mx_app.R;
import com.mx.dordaRo.LocalUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import testutil.Accounts;
import testutil.OtherUser;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private AppHost host;
    private OtherUser amy;
    private OtherUser bob;
    /**
     * Amy's own chat client, apart from the app. It sends, invites, accepts and reads the texts
     * Bob sends her.
     */
    private OtherDevice amysPhone;

    /** Bob uses the app; Amy has a phone of her own. */
    @Before
    public void startHost() throws Exception {
        host = new AppHost();
        host.giveLocation(39.9, 116.4);
        amy = Accounts.create(host, "13500000101", "Amy", "amy-pw");
        bob = Accounts.create(host, "13500000102", "Bob", "bob-pw");
        amysPhone = new OtherDevice(String.valueOf(amy.mxid));
        // Bob logs in last, so the app runs under his account and receives what amysPhone sends.
        Accounts.logIn(host, "13500000102", "bob-pw");
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Looks the id up from the decor view, so any view in the activity's window can be read.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static View row(ListView list, int index) {
        // A null convertView builds a fresh row from the adapter's current data, so it reflects
        // changes even when the on-screen child has not been redrawn.
        return list.getAdapter().getView(index, null, list);
    }

    /**
     * Builds a LocalUser with only the mxid, a name and three zero tags, and opens that user's
     * show screen with it.
     */
    private Activity showOf(OtherUser user, String name) {
        LocalUser u = new LocalUser();
        u.setMxid(user.mxid);
        u.setName(name);
        u.setTags(new int[3]);
        return host.start(new Intent(host.app, MyShowActivity.class).putExtra(BaseActivity.BUNDLE_USER, u));
    }

    /** Types a text on the chat screen and sends it. */
    private void say(Activity chat, String text) {
        Accounts.type(chat, R.id.layout_tab_msg_dialogue_interface_edit, text);
        chat.findViewById(R.id.layout_tab_msg_dialogue_interface_btn_send).performClick();
    }

    @Test
    public void aMessageRaisesTheUnreadBadgeAndTheConversationListShowsItUntilRead() throws Exception {
        host.launch().findViewById(R.id.img_start_mx).performClick();
        Activity near = host.follow();
        // Sent after the Near tab is open; settle lets the message arrive, and the badge then
        // reads 1.
        amysPhone.send(String.valueOf(bob.mxid), false, "明早一起跑步吗");
        host.settle();
        assertTrue(near.findViewById(R.id.tabMsgCircleLayout).isShown());
        assertEquals("1", text(near, R.id.tabMsgCountTextView));

        near.findViewById(R.id.tabMsgLayout).performClick();
        Activity messages = host.follow();
        ListView list = (ListView) messages.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("明早一起跑步吗", text(row(list, 0), R.id.layout_tab_msg_list_item_txt_content));
        assertEquals("1", text(row(list, 0), R.id.layout_tab_msg_list_item_txt_count));
        list.performItemClick(row(list, 0), 0, 0);
        Activity chat = host.follow();
        assertEquals(1, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
        // Leaving the chat marks the message read. The unread total drops to 0 and a rebuilt row
        // hides its count.
        chat.findViewById(R.id.btnTopLeft).performClick();
        host.settle();
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
        assertTrue(!row(list, 0).findViewById(R.id.layout_tab_msg_list_item_txt_count).isShown());
    }

    @Test
    public void aFriendsConversationAndChatShowTheFriendsNickname() throws Exception {
        new OtherDevice(String.valueOf(bob.mxid)).invite(String.valueOf(amy.mxid));
        amysPhone.accept(String.valueOf(bob.mxid));
        // The friendship is made before this restart, so the Near tab's load on the new start
        // already includes Amy.
        BaseApp.logout(null); // the app starts anew, with Bob's saved login
        host.launch().findViewById(R.id.img_start_mx).performClick();
        Activity near = host.follow();
        String amyId = String.valueOf(amy.mxid);
        // the Near tab keeps each friend's nickname on the device
        host.until(() -> dialogClosed() && BaseApp.getContactList() != null && BaseApp.getContactList().get(amyId) != null
                && "Amy".equals(BaseApp.getContactList().get(amyId).getNick()));
        // Sent only once Amy's nickname is stored, so her conversation row and chat title can show
        // Amy rather than her id.
        amysPhone.send(String.valueOf(bob.mxid), false, "明早一起跑步吗");
        // the Contacts tab loads the contacts from the chat service anew
        near.findViewById(R.id.tabContactorLayout).performClick();
        Activity contacts = host.follow();
        host.until(() -> ((ListView) contacts.findViewById(R.id.list)).getAdapter().getCount() == 1);

        contacts.findViewById(R.id.tabMsgLayout).performClick();
        Activity messages = host.follow();
        ListView list = (ListView) messages.findViewById(R.id.list);
        assertEquals("Amy", text(row(list, 0), R.id.layout_tab_msg_list_item_txt_name));
        list.performItemClick(row(list, 0), 0, 0);
        Activity chat = host.follow();
        assertEquals("Amy", text(chat, R.id.txtTopTitle));
        assertEquals("Amy", text(row((ListView) chat.findViewById(R.id.list), 0), R.id.tv_userid));
    }

    @Test
    public void aFriendMadeAfterTheLoginIsNamedInTheConversationAsTheContactsTabNamesHer() throws Exception {
        host.launch().findViewById(R.id.img_start_mx).performClick();
        Activity near = host.follow();
        host.until(() -> dialogClosed());
        // Here the friendship comes after the Near tab has loaded. The conversation is named Amy
        // only because the Contacts tab reloads the contacts.
        new OtherDevice(String.valueOf(bob.mxid)).invite(String.valueOf(amy.mxid));
        amysPhone.accept(String.valueOf(bob.mxid));
        near.findViewById(R.id.tabContactorLayout).performClick();
        Activity contacts = host.follow();
        host.until(() -> ((ListView) contacts.findViewById(R.id.list)).getAdapter().getCount() == 1);
        amysPhone.send(String.valueOf(bob.mxid), false, "周末一起爬山");

        contacts.findViewById(R.id.tabMsgLayout).performClick();
        Activity messages = host.follow();
        ListView list = (ListView) messages.findViewById(R.id.list);
        assertEquals("Amy", text(row(list, 0), R.id.layout_tab_msg_list_item_txt_name));
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("Amy", text(host.follow(), R.id.txtTopTitle));
    }

    @Test
    public void talksFromAShowAndFromAVenuePageAndTheOtherSideReceivesIt() throws Exception {
        showOf(amy, "Amy").findViewById(R.id.tabTalkLayout).performClick();
        Activity chat = host.follow();
        assertEquals("Amy", text(chat, R.id.txtTopTitle));
        say(chat, "你好");
        // Amy's side must hold exactly one text from Bob.
        host.until(() -> amysPhone.texts(String.valueOf(bob.mxid), false).equals(Arrays.asList("你好")));
        amysPhone.send(String.valueOf(bob.mxid), false, "你好呀");
        ListView lines = (ListView) chat.findViewById(R.id.list);
        // Bob's line and Amy's reply make two rows, with the reply second.
        host.until(() -> lines.getAdapter().getCount() == 2);
        assertEquals("你好呀", text(row(lines, 1), R.id.tv_chatcontent));

        // The venue account is logged into, not created. A LocalUser with its mxid opens the venue
        // page, whose first button starts an online chat.
        OtherUser venue = OtherUser.login(host.server, "13500000000", "venue-pw");
        LocalUser v = new LocalUser();
        v.setMxid(venue.mxid);
        v.setName("阳光健身馆");
        Activity page = host.start(new Intent(host.app, TabFoundServiceInterfaceActivity.class).putExtra(BaseActivity.BUNDLE_USER, v));
        page.findViewById(R.id.layout_tab_found_service_interface_btn_rel_one).performClick();
        Activity online = host.follow();
        say(online, "周末营业吗");
        host.until(() -> new OtherDevice(String.valueOf(venue.mxid)).texts(String.valueOf(bob.mxid), false).contains("周末营业吗"));
    }

    @Test
    public void invitationsShowInTheNoticesAndAreAcceptedOrRefused() throws Exception {
        OtherUser cid = Accounts.create(host, "13500000103", "Cid", "cid-pw");
        amysPhone.invite(String.valueOf(bob.mxid));
        new OtherDevice(String.valueOf(cid.mxid)).invite(String.valueOf(bob.mxid));
        Activity messages = host.launch(TabMsgActivity.class);
        // One notice each from Amy and Cid.
        assertEquals("2", text(messages, R.id.layout_tab_msg_new_friends_txt_count));
        messages.findViewById(R.id.layout_tab_msg_new_friends_rel).performClick();
        Activity notices = host.follow();
        ListView list = (ListView) notices.findViewById(R.id.list);
        host.until(() -> text(row(list, 0), R.id.layout_tab_msg_notice_the_dynamic_txt).equals("Amy"));
        assertEquals("Cid", text(row(list, 1), R.id.layout_tab_msg_notice_the_dynamic_txt));
        row(list, 0).findViewById(R.id.layout_tab_msg_notice_the_dynamic_btn_agree).performClick();
        host.until(() -> BaseApp.inviteMessgeDao.getMessagesList().size() == 1);
        row(list, 0).findViewById(R.id.layout_tab_msg_notice_the_dynamic_btn_refuse).performClick();
        assertEquals(0, list.getAdapter().getCount());
        host.until(() -> BaseApp.inviteMessgeDao.getMessagesList().isEmpty());
        // Only the accepted invitation becomes a chat-service contact.
        assertEquals(Arrays.asList(String.valueOf(amy.mxid)), EMChatManager.getInstance().getContactUserNames());
    }

    @Test
    public void theContactsTabListsFriendsAndItsAddButtonOpensTheSearch() throws Exception {
        new OtherDevice(String.valueOf(bob.mxid)).invite(String.valueOf(amy.mxid));
        amysPhone.accept(String.valueOf(bob.mxid));
        Activity contacts = host.launch(TabContactorActivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.list);
        host.until(() -> dialogClosed() && list.getAdapter().getCount() == 1);
        assertTrue(host.screenText().contains("Amy"));
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(MyShowActivity.class, host.follow().getClass());
        // Closes the show screen; settle returns to the contacts screen before its add button is
        // used.
        host.top().finish();
        host.settle();
        contacts.findViewById(R.id.layout_tab_contactor_img_add).performClick();
        assertEquals(AddActivity.class, host.follow().getClass());
    }

    @Test
    public void searchesPeopleAndOpensOneThenFindsNobody() throws Exception {
        Activity add = host.launch(AddActivity.class);
        Accounts.type(add, R.id.editUsername, "Amy");
        add.findViewById(R.id.btnSearch).performClick();
        Activity people = host.follow();
        ListView found = (ListView) people.findViewById(R.id.list);
        host.until(() -> dialogClosed() && found.getAdapter().getCount() == 1);
        found.performItemClick(row(found, 0), 0, 0);
        assertEquals(MyShowActivity.class, host.follow().getClass());
        host.top().finish();
        host.settle();

        // The second search runs on the results screen from the first search, reusing its list.
        Accounts.type(people, R.id.editUsername, "没有这个人");
        people.findViewById(R.id.btnSearch).performClick();
        // an empty answer empties the list; the no-data message is for an answer without a list
        host.until(() -> dialogClosed() && found.getAdapter().getCount() == 0);
    }

    @Test
    public void addsAFriendFromTheirShow() throws Exception {
        Activity show = showOf(amy, "Amy");
        show.findViewById(R.id.tabAddFriendLayout).performClick();
        host.until(() -> "好友请求已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Amy's client must hold exactly one pending invitation, from Bob.
        assertEquals(Arrays.asList(String.valueOf(bob.mxid)), amysPhone.invitations());
    }
}
