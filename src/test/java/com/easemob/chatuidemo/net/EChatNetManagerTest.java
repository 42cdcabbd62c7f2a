/*
 * Drives EChatNetManager's chat calls under Robolectric and checks what comes back. Registration
 * and login outcomes reach the listeners of an EChatNetCallback, whose handler the manager is
 * given first. Invite, accept and friend-list answers are caught later by a plain main-looper
 * handler swapped in. Each call is followed by a Wait.until on a counter, so results arrive one at
 * a time and the recorded lists keep call order.
 */
package com.easemob.chatuidemo.net;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.easemob.chatuidemo.interfaces.EMChatLoginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Wait;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EChatNetManagerTest {
    private final EChatNetManager manager = EChatNetManager.getInstance(RuntimeEnvironment.getApplication());
    private final EChatNetCallback callback = new EChatNetCallback();
    /**
     * Synchronized because listener callbacks may add from another thread while Wait.until polls
     * the size.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void registersLogsInAndAddsAContact() {
        manager.setHandler(callback.getEChatHandle());
        callback.setEMChatRegistListener((error, msg) -> events.add("regist " + msg));
        manager.EChatRegist("1001", "pw1");
        Wait.until(() -> events.size() == 1);
        manager.EChatRegist("1002", "pw2");
        Wait.until(() -> events.size() == 2);
        // Registering 1002 a second time is the case that yields "用户已存在！" (user already exists);
        // the first two sign-ups report a null message.
        manager.EChatRegist("1002", "other");
        Wait.until(() -> events.size() == 3);
        assertEquals(Arrays.asList("regist null", "regist null", "regist 用户已存在！"), events);

        events.clear();
        callback.setEMChatLoginListener(new EMChatLoginListener() {
            public void onError(int error, String msg) {
                events.add("login error " + msg);
            }

            public void onProgress(int progress, String status) {
            }

            public void onSuccess() {
                events.add("login ok");
            }
        });
        manager.EChatLogin("1001", "pw2", callback.getLoginEMCallBack());
        Wait.until(() -> events.size() == 1);
        manager.EChatLogin("1001", "pw1", callback.getLoginEMCallBack());
        Wait.until(() -> events.size() == 2);
        assertEquals(Arrays.asList("login error wrong password", "login ok"), events);

        List<Message> answers = new ArrayList<Message>();
        manager.setHandler(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the dispatched Message once
                // handleMessage returns, which would wipe its what, arg1 and obj.
                answers.add(Message.obtain(msg));
            }
        });
        manager.EChatAddFriend("1002", "hello");
        Wait.until(() -> answers.size() == 1);
        // This login still reports through the login listener set above, so events grows to 3;
        // 1002 then accepts the invite sent while 1001 was logged in.
        manager.EChatLogin("1002", "pw2", callback.getLoginEMCallBack());
        Wait.until(() -> events.size() == 3);
        manager.EChatAcceptFriend("1001");
        Wait.until(() -> answers.size() == 2);
        manager.EChatGetFriendList();
        Wait.until(() -> answers.size() == 3);
        assertEquals(1, answers.get(0).arg1);
        assertEquals(1, answers.get(1).arg1);
        assertEquals(EChatNetInterface.MSG_ECHAT_FRIEND_GET, answers.get(2).what);
        // The friend list, read while logged in as 1002, holds only 1001.
        assertEquals(Arrays.asList("1001"), answers.get(2).obj);
    }
}
