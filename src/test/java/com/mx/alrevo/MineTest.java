/*
 * Drives the Mine tab and the screens behind it under Robolectric, with a fresh AppHost created
 * before each test and stopped after it. Each test clicks real views and takes the activity the
 * click started with host.follow(). It then polls with host.until until a dialog closes, a label
 * changes or the test server holds the expected data. Tests that need a signed-in user call logIn
 * first, and openProfile and text reach the profile screen and read labels. Results are checked on
 * screen, through toasts, and on the server through the returned account handle or the server's
 * request log.
 */
package com.mx.alrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Wait.dialogClosed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.example.host.AppHost;
import com.example.mx_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import testutil.Accounts;
import testutil.OtherUser;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Replaced for every test by startHost, so no account, login or cached file carries over from
     * one test to the next.
     */
    private AppHost host;

    @Before
    public void startHost() throws Exception {
        host = new AppHost();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /**
     * Casts the view to TextView, so an id that names another kind of view fails with a
     * ClassCastException rather than a failed assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Creates the account on the server and then logs the app in with it; the returned handle lets
     * a test query the server directly, as with call0 below.
     */
    private OtherUser logIn() throws Exception {
        OtherUser gus = Accounts.create(host, "13600000001", "Gus", "gus-pw");
        Accounts.logIn(host, "13600000001", "gus-pw");
        return gus;
    }

    /**
     * The Mine tab must be launched first because the profile screen is only reached through its
     * data button; waiting for the dialog to close lets the profile finish loading before labels
     * are read.
     */
    private Activity openProfile() {
        Activity mine = host.launch(TabMineActivity.class);
        mine.findViewById(R.id.layout_tab_mine_data_btn).performClick();
        Activity profile = host.follow();
        host.until(Wait::dialogClosed);
        return profile;
    }

    @Test
    public void theMineTabShowsMyAccountOrAsksForALogin() throws Exception {
        Activity mine = host.launch(TabMineActivity.class);
        assertTrue(mine.findViewById(R.id.layout_tab_mine_txt_nologin).isShown());
        mine.findViewById(R.id.layout_tab_mine_txt_login_regist).performClick();
        Activity login = host.follow();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(TabMineActivity.class, login.getIntent().getSerializableExtra(BaseActivity.BUNDLE_CLASS));
        // The login screen is closed by hand, because the test logs in through Accounts rather
        // than through this screen.
        login.finish();

        OtherUser gus = logIn();
        // The tab is launched again after logging in, so the name and number are read from a
        // screen built for the signed-in user.
        mine = host.launch(TabMineActivity.class);
        assertEquals("Gus", text(mine, R.id.layout_tab_mine_txt_name));
        assertTrue(text(mine, R.id.layout_tab_mine_txt_mx_number).contains(String.valueOf(gus.mxid)));
    }

    @Test
    public void editsMyProfileAndTheMineTabShowsIt() throws Exception {
        OtherUser gus = logIn();
        Activity profile = openProfile();
        assertEquals("Gus", text(profile, R.id.layout_tab_mine_personal_data_nickname_txt1));
        profile.findViewById(R.id.layout_tab_mine_personal_data_nickname_rel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("力量王");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.until(() -> text(profile, R.id.layout_tab_mine_personal_data_nickname_txt1).equals("力量王"));
        // The server check follows the on-screen wait, so it only runs once the screen shows the
        // new name.
        assertTrue(gus.call0("GET", "profile?mxid=" + gus.mxid).contains("力量王"));

        profile.findViewById(R.id.layout_tab_mine_personal_data_sex_rel).performClick();
        // Picks the second item of the sex dialog, and the test expects the label to become the
        // female option.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        host.until(() -> text(profile, R.id.layout_tab_mine_personal_data_sex_txt1).equals("女"));

        // The cancel image returns to the Mine tab, which must show the nickname changed above and
        // not the account's original name.
        profile.findViewById(R.id.layout_tab_mine_personal_data_title_img_cancel).performClick();
        Activity mine = host.follow();
        assertEquals(TabMineActivity.class, mine.getClass());
        assertEquals("力量王", text(mine, R.id.layout_tab_mine_txt_name));
    }

    @Test
    public void picksFitnessInterestsForMyProfile() throws Exception {
        OtherUser gus = logIn();
        // The Near tab is opened first to fill BaseApp.fitTypeArray; the interest picker's list is
        // built from it, so the profile must not be opened before the array has entries.
        host.launch(TabNearActivity.class);
        host.until(() -> BaseApp.fitTypeArray.size() > 0 && dialogClosed());
        Activity profile = openProfile();
        profile.findViewById(R.id.layout_tab_mine_personal_data_interest_in_fitness_rel).performClick();
        Activity picker = host.follow();
        ListView types = (ListView) picker.findViewById(R.id.list);
        // Builds the row view for position 1 and clicks its picture to select that type; the
        // server is then expected to store the interests as "2,".
        types.getAdapter().getView(1, null, types).findViewById(R.id.interest_in_fitness_img_picture).performClick();
        picker.findViewById(R.id.layout_tab_mine_interest_in_fitness_txt_confirmation_title).performClick();
        host.until(() -> gus.call0("GET", "profile?mxid=" + gus.mxid).contains("\"interests\":\"2,\""));
        Gallery row = (Gallery) profile.findViewById(R.id.layout_tab_mine_personal_data_interest_in_fitness_gallery);
        // After the save, the profile's interest gallery must show exactly the one type that was
        // picked.
        host.until(() -> dialogClosed() && row.getAdapter().getCount() == 1);
    }

    @Test
    public void sendsFeedbackButNotAnEmptyOne() throws Exception {
        logIn();
        Activity mine = host.launch(TabMineActivity.class);
        mine.findViewById(R.id.layout_tab_mine_feedback_rel).performClick();
        Activity feedback = host.follow();
        feedback.findViewById(R.id.layout_tab_mine_feedback_txt).performClick();
        // Sending with both fields empty must only raise the empty-feedback toast, before any
        // request is made.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        Accounts.type(feedback, R.id.layout_tab_mine_feedback_input_edit, "希望增加游泳课程");
        Accounts.type(feedback, R.id.layout_tab_mine_feedback_edit, "gus@example.com");
        feedback.findViewById(R.id.layout_tab_mine_feedback_txt).performClick();
        host.until(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // The server log is passed as the assertion message, so a failure prints what was actually
        // sent.
        assertTrue(host.server.lastLog(), host.server.lastLog().contains("希望增加游泳课程"));
    }

    @Test
    public void theHelpCenterAndTheMessageReminderOpenAndClose() throws Exception {
        logIn();
        Activity mine = host.launch(TabMineActivity.class);
        mine.findViewById(R.id.layout_tab_mine_help_rel).performClick();
        Activity help = host.follow();
        help.findViewById(R.id.layout_tab_help_img_back).performClick();
        // The back image finishes the help screen instead of starting another activity.
        assertTrue(help.isFinishing());

        mine.findViewById(R.id.layout_tab_mine_setup_rel).performClick();
        Activity settings = host.follow();
        settings.findViewById(R.id.layout_tab_mine_personal_settings_message_reminder_rel).performClick();
        Activity reminder = host.follow();
        assertEquals(TabMineMessageReminderActivity.class, reminder.getClass());
        reminder.findViewById(R.id.layout_tab_mine_message_reminder_img_back).performClick();
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void theRowsThatOnlyTellOrAskForALogin() throws Exception {
        Activity mine = host.launch(TabMineActivity.class);
        // Without a login the sports-way row opens LoginActivity, which is closed again so that
        // the Mine tab is back on top.
        mine.findViewById(R.id.layout_tab_mine_tabSportsWay_rel).performClick();
        assertEquals(LoginActivity.class, host.follow().getClass());
        host.top().finish();
        mine.findViewById(R.id.layout_tab_mine_mx_membership_card_rel).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so that the wallet check cannot pass on the membership card's
        // toast.
        ShadowToast.reset();
        mine.findViewById(R.id.layout_tab_mine_mx_wallet_rel).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        logIn();
        // A file is placed in an images subfolder of the cache; after clearing, the cache
        // directory must list nothing, so the subfolder itself has to be removed as well.
        File cached = new File(new File(host.app.getCacheDir(), "images"), "avatar.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        mine.findViewById(R.id.layout_tab_mine_setup_rel).performClick();
        host.follow().findViewById(R.id.layout_tab_mine_personal_settings_clear_the_cache_rel).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.app.getCacheDir().list().length);
    }

    @Test
    public void theLayoutOnlyScreensOpenAndTheTraceScreensOpenTheInterestPicker() {
        assertTrue(host.launch(TabMineTypeIconActivity.class).findViewById(android.R.id.content).isShown());
        assertTrue(host.launch(TabFoundMxMainViewActivity.class).findViewById(android.R.id.content).isShown());
        host.launch(TabMineAddMotionTrajectoryActivity.class)
                .findViewById(R.id.layout_tab_mine_add_motion_trajectory_the_choice_of_fitness_type_rel).performClick();
        assertEquals(TabMineInterestInFitnessActivity.class, host.follow().getClass());
        host.launch(TabMinePrivateEducationAddTraceActivity.class)
                .findViewById(R.id.layout_tab_mine_private_education_add_trace_course_type_rel).performClick();
        assertEquals(TabMineInterestInFitnessActivity.class, host.follow().getClass());
    }
}
