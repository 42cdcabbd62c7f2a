/*
 * Runs HttpClient against a local MxServer through the whole account path: ask for an SMS code,
 * fail and then pass the code check, set nickname and password, fail and then pass a username
 * login, and read the profile. Every listener only appends its result object to answers, and
 * next() takes them out oldest first. That way each request is matched to the answer it produced,
 * and a later step can use the token or id an earlier one returned.
 */
package com.example.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpLoginListener;
import com.example.httpinterface.OnHttpRegistListener;
import com.example.httpinterface.OnHttpSetNicknameAndPasswordListener;
import com.example.httpinterface.OnHttpUserDataListener;
import com.example.remotedata.BaseCode;
import com.example.remotedata.captcha.Captcha;
import com.example.remotedata.user.MxUser;
import com.example.remotedata.user.Profile;
import com.example.server.MxServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private final MxServer server = new MxServer();
    private final List<Object> answers = new ArrayList<Object>();

    @After
    public void stopServer() {
        // Runs after each test, so the server is shut down even when an assertion fails.
        server.stop();
    }

    @Test
    public void registersLogsInAndReadsTheProfile() throws Exception {
        // Starting on port 0 and reading url() afterwards lets the client aim at whatever address
        // the server bound.
        server.start(0);
        HttpClient client = HttpClient.getHttpClient(RuntimeEnvironment.getApplication());
        client.setHttpUrl(server.url());
        client.setOnHttpRegistListener(new OnHttpRegistListener() {
            public void onRegistMobile(HttpResult result, Captcha captcha) {
                answers.add(captcha);
            }

            public void onRegistVerifyCode(HttpResult result, Captcha captcha) {
                answers.add(captcha);
            }
        });
        client.setOnHttpSetNicknameAndPasswordListener(new OnHttpSetNicknameAndPasswordListener() {
            public void onHttpSetNicknameAndPassword(HttpResult result, MxUser mxUser) {
                answers.add(mxUser);
            }
        });
        client.setOnHttpLoginListener(new OnHttpLoginListener() {
            public void onHttpLoginSns(HttpResult result, MxUser mxUser) {
            }

            public void onHttpLoginUsername(HttpResult result, MxUser mxUser) {
                answers.add(mxUser);
            }

            public void onHttpLoginOut(HttpResult result, BaseCode mxCode) {
            }
        });
        client.setOnHttpUserDataListener(new OnHttpUserDataListener() {
            public void onSetHttpUserDataListener(HttpResult result, BaseCode mxCode) {
            }

            public void onGetHttpUserDataListener(HttpResult result, Profile profile) {
                answers.add(profile);
            }
        });

        client.httpRegistVerifyMobile("13800001111");
        Captcha sent = (Captcha) next();
        assertNull(sent.getMessage());
        String code = server.smsCode("13800001111");
        // Builds a code that surely differs by flipping only its first digit between 0 and 1:
        // 482913 becomes 082913, and 012345 becomes 112345. The server must then answer "验证码错误".
        client.httpRegistVerifyCode(sent.getToken(), null, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        assertEquals("验证码错误", ((Captcha) next()).getMessage());
        client.httpRegistVerifyCode(sent.getToken(), null, code);
        Captcha checked = (Captcha) next();
        assertNull(checked.getMessage());
        // The token of the passed check, not the one from the SMS request, is what goes with the
        // new nickname and password.
        client.httpLoginNickNameAndPassword("Tom", "secret", checked.getToken());
        assertEquals("Tom", ((MxUser) next()).getName());

        client.httpLoginUsername("13800001111", "wrong");
        assertEquals("密码错误", ((MxUser) next()).getMessage());
        client.httpLoginUsername("13800001111", "secret");
        MxUser user = (MxUser) next();
        assertNull(user.getMessage());
        // The profile read needs the mxid and token that the successful login returned.
        client.httpUserDataGet(String.valueOf(user.getMxid()), user.getTocken());
        Profile profile = (Profile) next();
        assertEquals("Tom", profile.getAttributeProfile().getName());
        assertEquals("13800001111", profile.getAttributeProfile().getMobile());
    }

    private Object next() {
        // Blocks until a listener has added something, then removes the oldest entry, so each step
        // consumes exactly one answer.
        Wait.until(() -> !answers.isEmpty());
        return answers.remove(0);
    }
}
