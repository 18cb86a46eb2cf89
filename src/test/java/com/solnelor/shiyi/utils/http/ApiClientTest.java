/*
 * Exercises ApiClient's verify-code, register, login and refusal paths, and what happens when the
 * server no longer knows the saved token. Every call reports through a Reply, and the test waits
 * on it before asserting. signUp chains sendCode: it asks for a code, reads the code BackendStub
 * recorded for that phone, then registers with it, so any test needing an existing member calls
 * signUp first. setUp calls TestBackend.reset before each test, and each test uses its own phone
 * numbers.
 */
package com.solnelor.shiyi.utils.http;

import static com.solnelor.shiyi.TestBackend.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.ui.account.AccountActivity;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMainBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BackendStub;

@RunWith(AppTestRunner.class)
public class ApiClientTest {

    private final ApiClient api = ApiClient.getInstance();

    /** An ApiClient callback that keeps what came back. */
    private static class Reply<T> implements ApiClient.HttpCallBack<T> {
        /**
         * Set by both onSuccess and onFailure, so await returns on either outcome; callers tell
         * them apart by whether error is still null.
         */
        boolean done;
        T bean;
        String error;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T bean) {
            this.bean = bean;
            done = true;
        }

        @Override
        public void onFailure(String errorMsg) {
            error = errorMsg;
            done = true;
        }

        /**
         * Returns this so a call and its check read as one chain, e.g. sent.await().error.
         */
        Reply<T> await() throws InterruptedException {
            TestBackend.await(() -> done);
            return this;
        }
    }

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    /** Asks for a verify code for the phone; returns the code the stand-in "sent". */
    private String sendCode(String phone) throws InterruptedException {
        Reply<Object> sent = new Reply<>();
        api.verifcode(phone, sent);
        // The code request must have succeeded before lastCode is read for this phone.
        assertNull(sent.await().error);
        return BackendStub.lastCode(phone);
    }

    /** Registers the phone with the code the stand-in sent; the app keeps the member's login. */
    private UserBean signUp(String phone) throws InterruptedException {
        Reply<UserBean> member = new Reply<>();
        // sendCode is an argument, so it runs and finishes before register is called.
        api.register(phone, sendCode(phone), PASSWORD, PASSWORD, member);
        assertNull(member.await().error);
        return member.bean;
    }

    @Test
    public void registersWithTheSentCodeThenLogsIn() throws Exception {
        UserBean member = signUp("13800000101");
        assertFalse(member.getToken().isEmpty());
        assertEquals("13800000101", member.getPhone());

        Reply<UserBean> login = new Reply<>();
        api.login("13800000101", PASSWORD, login);
        assertNull(login.await().error);
        // Login must find the same member that register created, and the token it returns is the
        // one the app stores through PrefrerUtil.
        assertEquals(member.getId(), login.bean.getId());
        assertEquals(login.bean.getToken(), PrefrerUtil.getInstance().getUserInfo().getToken());
    }

    @Test
    public void refusesAWrongPasswordATakenPhoneAMissingCodeAndAMissingAlbum() throws Exception {
        // Registers the phone first, so the later register attempt hits a taken number and the
        // password is known.
        signUp("13800000102");

        Reply<UserBean> login = new Reply<>();
        api.login("13800000102", "wrong-1", login);
        assertEquals("密码错误", login.await().error);

        Reply<UserBean> again = new Reply<>();
        // A fresh valid code is sent, so the refusal can only come from the phone being taken.
        api.register("13800000102", sendCode("13800000102"), PASSWORD, PASSWORD, again);
        assertEquals("该手机号已注册", again.await().error);

        Reply<UserBean> noCode = new Reply<>();
        // This phone is not registered, so the only fault is the empty code.
        api.register("13800000103", "", PASSWORD, PASSWORD, noCode);
        assertEquals("请输入验证码", noCode.await().error);

        Reply<AlbumMainBean> album = new Reply<>();
        // No test creates album 999999.
        api.homealbum("999999", "1", album);
        assertEquals("相册不存在", album.await().error);
    }

    @Test
    public void anUnknownOrMissingTokenSendsToANewLogin() throws Exception {
        signUp("13800000104");
        BackendStub.reset(); // the server forgets the member's token

        Reply<Object> stale = new Reply<>();
        // The stored login still holds the token that the server has now forgotten.
        api.messages("1", stale);
        assertEquals("请先登录", stale.await().error);
        // The failure clears the stored user and opens AccountActivity with isTokenFail set to
        // true.
        assertNull(PrefrerUtil.getInstance().getUserInfo());
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isTokenFail", false));

        // With no user stored, the call goes out without a token and still gets the same error.
        Reply<Object> none = new Reply<>();
        api.messages("1", none);
        assertEquals("请先登录", none.await().error);
    }
}
