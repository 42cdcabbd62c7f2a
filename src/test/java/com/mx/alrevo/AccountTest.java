/*
 * Exercises the account screens end to end under Robolectric. Each test gets a new AppHost, which
 * runs the app against its own server (host.server), and stops it afterwards. Clicks go to real
 * views, and host.follow() returns the screen a click started. host.until polls until an
 * asynchronous server answer has shown up as a toast, a finishing screen or a BaseApp flag. The
 * tests cover registering by SMS code, finishing sign-up, logging in, restoring a saved login,
 * resetting and changing a password, binding a mobile or a third-party account, and logging out.
 */
package com.mx.alrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Accounts.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.example.host.AppHost;
import com.example.mx_app.R;
import com.mx.dorvoza.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.Accounts;
import testutil.OtherUser;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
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
     * Settles the host first, so a toast raised by the click just made is the latest one when its
     * text is read.
     */
    private String toast() {
        host.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registersBySmsCode() {
        Activity login = host.launch(LoginActivity.class);
        login.findViewById(R.id.txtRegist).performClick();
        Activity sms = host.follow();
        sms.findViewById(R.id.btnGetActiveCode).performClick();
        // Asking for a code with an empty phone field is refused on the spot with "请输入手机号".
        assertEquals("请输入手机号", toast());
        type(sms, R.id.editPhonenum, "13700000001");
        sms.findViewById(R.id.btnGetActiveCode).performClick();
        // Both the token stored in BaseApp and the code recorded by the server must exist before
        // Next can succeed.
        host.until(() -> BaseApp.registToken != null && host.server.smsCode("13700000001") != null);
        sms.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入验证码", toast());
        String code = host.server.smsCode("13700000001");
        // Chooses a code that can't match: 000000, unless the real code is 000000, in which case
        // 111111.
        type(sms, R.id.editActiveCode, code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.btnNext).performClick();
        // The wrong-code refusal comes back from the server, so it is awaited rather than read
        // right after the click.
        host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(sms, R.id.editActiveCode, code);
        sms.findViewById(R.id.btnNext).performClick();
        host.until(sms::isFinishing);
        Activity password = host.follow();
        assertEquals(PasswordRegistActivity.class, password.getClass());
        // The password screen must receive the token of the passed check as its BUNDLE_TOKEN
        // extra.
        assertTrue(password.getIntent().getStringExtra(BaseActivity.BUNDLE_TOKEN) != null);
    }

    @Test
    public void finishesRegistrationWithNicknameAndPasswordThenLogsInBackToMine() throws Exception {
        Activity mine = host.launch(TabMineActivity.class);
        mine.findViewById(R.id.layout_tab_mine_txt_login_regist).performClick();
        Activity login = host.follow();
        OtherUser helper = new OtherUser(host.server, "13700000099", "x", "x");
        // The registration and check tokens are fetched by direct server calls made through a
        // helper user. This lets the test reach the password screen with a valid token without
        // driving the SMS screen again.
        String registToken = helper.call("POST", "captcha/regist", null, "mobile=13700000002").get("token").getAsString();
        String token = helper.call("POST", "captcha/check", registToken, "captcha=" + host.server.smsCode("13700000002"))
                .get("token").getAsString();
        // the code screen closes as it opens this one
        Activity password = host.start(new Intent(host.app, PasswordRegistActivity.class).putExtra(BaseActivity.BUNDLE_TOKEN, token));
        password.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入用户名", toast());
        type(password, R.id.editUsername, "Cathy");
        type(password, R.id.editPassword, "cathy-pw");
        type(password, R.id.editPasswordRepeat, "cathy-wp");
        password.findViewById(R.id.btnNext).performClick();
        // A mismatched repeat is caught before sending, with "两次输入的新密码不一致".
        assertEquals("两次输入的新密码不一致", toast());
        type(password, R.id.editPasswordRepeat, "cathy-pw");
        password.findViewById(R.id.btnNext).performClick();
        host.until(password::isFinishing);
        // Finishing registration must go back to the login screen already open, not start another
        // one.
        assertNull("no second login screen", shadowOf(host.app).peekNextStartedActivity());
        assertEquals("the login screen that led to registration", login, host.top());

        type(login, R.id.editUsername, "13700000002");
        type(login, R.id.editPassword, "cathy-pw");
        login.findViewById(R.id.btnLogin).performClick();
        host.until(login::isFinishing);
        // After login the user lands back on the very Mine screen that began the flow, now showing
        // the new nickname.
        assertEquals(mine, host.follow());
        assertEquals("Cathy", ((TextView) mine.findViewById(R.id.layout_tab_mine_txt_name)).getText().toString());
    }

    @Test
    public void logsInAndOpensTheScreenAskedFor() throws Exception {
        Accounts.create(host, "13700000003", "Dan", "dan-pw");
        // BUNDLE_CLASS names the screen to open once login succeeds; TabMineActivity is expected
        // at the end.
        Activity login = host.start(new Intent(host.app, LoginActivity.class).putExtra(BaseActivity.BUNDLE_CLASS, TabMineActivity.class));
        type(login, R.id.editUsername, "13700000003");
        type(login, R.id.editPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password must leave BaseApp.isLogin false.
        assertFalse(BaseApp.isLogin);

        login.findViewById(R.id.btnLoginSina).performClick();
        // Sina login is expected to be refused with a toast containing "not available".
        host.until(() -> ShadowToast.getTextOfLatestToast().contains("not available"));

        type(login, R.id.editPassword, "dan-pw");
        login.findViewById(R.id.btnLogin).performClick();
        host.until(login::isFinishing);
        Activity mine = host.follow();
        assertEquals(TabMineActivity.class, mine.getClass());
        assertEquals("Dan", ((TextView) mine.findViewById(R.id.layout_tab_mine_txt_name)).getText().toString());
        // The chat login follows the app login, so it is awaited separately after the Mine screen
        // shows.
        host.until(() -> BaseApp.hxSDKHelper.isLogined());
    }

    @Test
    public void staysLoggedInAcrossAStartAndDropsAWrongSavedPassword() throws Exception {
        OtherUser eve = Accounts.create(host, "13700000004", "Eve", "eve-pw");
        eve.call("POST", "profile", eve.token, "");
        BaseApp.username = "13700000004";
        BaseApp.password = "eve-pw";
        BaseApp.isLogin = true;
        FileUtil.getInstance().saveAppLoginInfo(host.app);
        // Only the saved file now records a login. Clearing the flag makes the launch below
        // restore the login from that file rather than from memory.
        BaseApp.isLogin = false;
        host.launch(TabNearActivity.class);
        // Launching the Near tab is expected to read the saved login and sign in both the app and
        // chat, with the mxid as a string for the chat user.
        host.until(() -> BaseApp.isLogin && BaseApp.hxSDKHelper.isLogined());
        assertEquals(eve.mxid, BaseApp.localUser.getMxid());
        assertEquals(String.valueOf(eve.mxid), EMChatManager.getInstance().getCurrentUser());

        BaseApp.password = "changed-elsewhere";
        FileUtil.getInstance().saveAppLoginInfo(host.app);
        // Logs out while the saved password no longer matches, so the next launch's automatic
        // login is expected to fail.
        BaseApp.logout(null);
        host.launch(TabNearActivity.class);
        host.until(() -> !BaseApp.isLogin);
        // The until may pass at once after logout. Settling lets the relaunch's saved-login
        // attempt finish, so the check below sees its outcome.
        host.settle();
        assertFalse(BaseApp.isLogin);
    }

    @Test
    public void resetsAForgottenPasswordByCode() throws Exception {
        Accounts.create(host, "13700000005", "Fay", "old-pw");
        Activity login = host.launch(LoginActivity.class);
        login.findViewById(R.id.txtPasswordForget).performClick();
        Activity forget = host.follow();
        forget.findViewById(R.id.btnGetActiveCode).performClick();
        assertEquals("请输入手机号", toast());
        type(forget, R.id.editPhonenum, "13700000005");
        forget.findViewById(R.id.btnGetActiveCode).performClick();
        host.until(() -> host.server.smsCode("13700000005") != null);
        // Lets 500 ms of host time pass after the code arrives, before the reset button is tried.
        host.idleFor(500);
        forget.findViewById(R.id.btnPasswordReset).performClick();
        assertEquals("请输入新密码", toast());
        type(forget, R.id.editNewPassword, "new-pw");
        forget.findViewById(R.id.btnPasswordReset).performClick();
        // The new password is checked before the code. With both empty, the first toast asks for a
        // password; with the password typed, the next asks for the code.
        assertEquals("请输入验证码", toast());
        type(forget, R.id.editActiveCode, host.server.smsCode("13700000005"));
        forget.findViewById(R.id.btnPasswordReset).performClick();
        host.until(forget::isFinishing);
        login.finish();
        // Logging in with new-pw shows that the server replaced the old password.
        Accounts.logIn(host, "13700000005", "new-pw");
    }

    private Activity openSettings() {
        Activity mine = host.launch(TabMineActivity.class);
        mine.findViewById(R.id.layout_tab_mine_setup_rel).performClick();
        return host.follow();
    }

    @Test
    public void changesThePasswordFromSettings() throws Exception {
        Accounts.create(host, "13700000006", "Gus", "gus-pw");
        Accounts.logIn(host, "13700000006", "gus-pw");
        Activity settings = openSettings();
        settings.findViewById(R.id.layout_tab_mine_personal_settings_update_password_rel).performClick();
        Activity change = host.follow();
        type(change, R.id.layout_tab_mine_change_password_input_edit, "not-it");
        type(change, R.id.layout_tab_mine_change_password_input_new_edit, "gus-new");
        type(change, R.id.layout_tab_mine_change_password_repeat_new_edit, "gus-neu");
        change.findViewById(R.id.layout_tab_mine_change_password_btn).performClick();
        // The repeat mismatch is caught locally before the old password is sent, so the wrong old
        // password is only reported on the next click.
        assertEquals("两次输入的新密码不一致", toast());
        type(change, R.id.layout_tab_mine_change_password_repeat_new_edit, "gus-new");
        change.findViewById(R.id.layout_tab_mine_change_password_btn).performClick();
        host.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.layout_tab_mine_change_password_input_edit, "gus-pw");
        change.findViewById(R.id.layout_tab_mine_change_password_btn).performClick();
        host.until(change::isFinishing);
        // A direct login call with the new password, made through a separate helper user, confirms
        // that the server stored it.
        new OtherUser(host.server, "13700000096", "x", "x").call("POST", "users/login", null, "username=13700000006&password=gus-new");
    }

    @Test
    public void bindsAMobileFromSettings() throws Exception {
        // These fields put the app into a Sina Weibo login with no mobile bound. Both saves
        // persist that state for the launch below to restore.
        BaseApp.isLoginSns = true;
        BaseApp.isLogin = true;
        BaseApp.snsName = "SinaWeibo";
        BaseApp.snsUserId = "w-42";
        BaseApp.snsUserName = "Hal";
        FileUtil.getInstance().saveAppLoginInfo(host.app);
        FileUtil.getInstance().saveAppLoginSnsInfo(host.app);
        host.launch(TabNearActivity.class);
        host.until(() -> BaseApp.localUser != null);
        Activity settings = openSettings();
        TextView state = (TextView) settings.findViewById(R.id.layout_tab_mine_personal_settings_binding_mobile_phone_unbound_txt);
        assertEquals("未绑定", state.getText().toString());
        settings.findViewById(R.id.layout_tab_mine_personal_settings_binding_mobile_phone_rel).performClick();
        Activity bind = host.follow();
        type(bind, R.id.editPhonenum, "13700000007");
        bind.findViewById(R.id.btnGetActiveCode).performClick();
        host.until(() -> host.server.smsCode("13700000007") != null);
        type(bind, R.id.editActiveCode, host.server.smsCode("13700000007"));
        bind.findViewById(R.id.btnNext).performClick();
        host.until(bind::isFinishing);
        host.settle();
        // The TextView read before binding changes to "已绑定", so the settings screen updates in
        // place once the bind screen closes.
        assertEquals("已绑定", state.getText().toString());
        assertEquals("13700000007", BaseApp.localUser.getMobile());
    }

    @Test
    public void bindingAThirdPartyCommunityIsRefused() throws Exception {
        Accounts.create(host, "13700000008", "Ivy", "ivy-pw");
        Accounts.logIn(host, "13700000008", "ivy-pw");
        Activity settings = openSettings();
        settings.findViewById(R.id.layout_tab_mine_personal_settings_binding_third_party_community_rel).performClick();
        Activity community = host.follow();
        community.findViewById(R.id.layout_binding_third_party_community_sina_rel).performClick();
        // The toast text is null-checked because it stays null until a toast has been shown.
        host.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("not available"));
    }

    @Test
    public void logsOutFromSettingsAfterConfirming() throws Exception {
        Accounts.create(host, "13700000009", "Jo", "jo-pw");
        Accounts.logIn(host, "13700000009", "jo-pw");
        Activity settings = openSettings();
        settings.findViewById(R.id.button_personal_settings_unlogin).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button cancels the logout.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertTrue("cancel keeps the login", BaseApp.isLogin);

        settings.findViewById(R.id.button_personal_settings_unlogin).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity mine = host.follow();
        // Chat logout counts as done once the chat manager has no current user.
        host.until(() -> EMChatManager.getInstance().getCurrentUser() == null);
        assertFalse(BaseApp.isLogin);
        assertNull(BaseApp.localUser);
        assertTrue(mine.findViewById(R.id.layout_tab_mine_txt_nologin).isShown());
        mine.findViewById(R.id.tabMsgLayout).performClick();
        // With no login, tapping the Msg tab opens the login screen instead.
        assertEquals(LoginActivity.class, host.follow().getClass());
    }
}
