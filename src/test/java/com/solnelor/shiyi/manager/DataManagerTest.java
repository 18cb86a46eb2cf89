/*
 * Runs DataManager's account calls against the test backend in order. First a code check fails
 * with a wrong code and passes with the sent one, then comes registration, then login with the
 * same phone and password. Each listener writes its outcome into a one-slot reply holder, which
 * the helper waits on and clears. So every call's answer is read before the next call starts.
 */
package com.solnelor.shiyi.manager;

import static com.solnelor.shiyi.TestBackend.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.listener.OnCheckCodeListener;
import com.solnelor.shiyi.listener.OnRegisterListener;
import com.solnelor.shiyi.listener.OnUserLoginListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class DataManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DataManager data = new DataManager();
    /**
     * One-slot holder shared by all listeners. Null means no answer yet. Success writes ok, a
     * failure writes its error text, and network errors write a prefixed message.
     */
    private final String[] reply = new String[1];
    private User user;

    @Before
    public void setUp() {
        TestBackend.reset();
        data.setOnNetworkDataErrorListener(error -> reply[0] = "network: " + error);
    }

    /**
     * Returns the answer and clears the slot, so a later wait cannot be satisfied by an earlier
     * answer.
     */
    private String await() throws InterruptedException {
        TestBackend.await(() -> reply[0] != null);
        String r = reply[0];
        reply[0] = null;
        return r;
    }

    @Test
    public void checksTheSentCodeThenRegistersAndLogsIn() throws Exception {
        String code = TestBackend.sendCode("13800000201");
        OnCheckCodeListener check = new OnCheckCodeListener() {
            @Override
            public void onCheckCodeSucceed() {
                reply[0] = "ok";
            }

            @Override
            public void onCheckCodeFailed(String error) {
                reply[0] = error;
            }
        };
        data.userCodeCheck(context, "13800000201", "abcdef", "android", check);
        assertEquals("验证码错误", await());
        data.userCodeCheck(context, "13800000201", code, "android", check);
        assertEquals("ok", await());

        User form = new User();
        form.setPhone("13800000201");
        form.setNickname("小明");
        form.setPassword(PASSWORD);
        form.setGender("M");
        form.setMotto("");
        form.setAvatarStoreKey("");
        data.userRegister(context, form, new OnRegisterListener() {
            @Override
            public void onRegisterSucceed(User registered) {
                user = registered;
                reply[0] = "ok";
            }

            @Override
            public void onRegisterFailed(String error) {
                reply[0] = error;
            }
        });
        assertEquals("ok", await());
        // The registered user carries an id from the server, checked to be positive, which the
        // login must match later.
        long id = user.getId();
        assertTrue(id > 0);

        data.userLogin(context, "13800000201", PASSWORD, new OnUserLoginListener() {
            @Override
            public void onLoginSucceed(User loggedIn) {
                user = loggedIn;
                reply[0] = "ok";
            }

            @Override
            public void onLoginFailed(String error) {
                reply[0] = error;
            }
        });
        assertEquals("ok", await());
        // Login returns the same id as registration, the nickname sent in the form and a non-empty
        // token.
        assertEquals(id, user.getId());
        assertEquals("小明", user.getNickname());
        assertFalse(user.getToken().isEmpty());
    }
}
