package testutil;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.example.host.AppHost;
import com.example.mx_app.R;
import com.mx.alrevo.BaseApp;
import com.mx.alrevo.LoginActivity;

/** Users that can log in to the app: a server account and its chat account, as registration makes them. */
public class Accounts {
    public static OtherUser create(AppHost host, String mobile, String name, String password) throws Exception {
        OtherUser user = new OtherUser(host.server, mobile, name, password);
        EMChatManager.getInstance().createAccountOnServer(String.valueOf(user.mxid), "<chat-password>");
        return user;
    }

    /** Logs in on the login screen, as the user would, and waits for the chat login too. */
    public static void logIn(AppHost host, String mobile, String password) {
        Activity login = host.launch(LoginActivity.class);
        type(login, R.id.editUsername, mobile);
        type(login, R.id.editPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        host.until(() -> BaseApp.localUser != null && BaseApp.hxSDKHelper.isLogined());
        assertEquals(String.valueOf(BaseApp.localUser.getMxid()), EMChatManager.getInstance().getCurrentUser());
    }

    /** Logs out as from the settings. */
    public static void logOut(AppHost host) {
        ((com.mx.alrevo.BaseActivity) host.top()).loginOut();
        host.until(() -> EMChatManager.getInstance().getCurrentUser() == null);
    }

    public static void type(Activity activity, int editId, String text) {
        ((EditText) activity.findViewById(editId)).setText(text);
    }
}
