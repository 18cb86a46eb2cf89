package com.solnelor.shiyi.utils.http;

import static com.solnelor.shiyi.utils.http.Backend.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.AppTestRunner;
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

    @Before
    public void setUp() {
        BackendStub.reset();
    }

    @Test
    public void registersWithTheSentCodeThenLogsIn() throws Exception {
        UserBean member = Backend.signUp("13800000101");
        assertFalse(member.getToken().isEmpty());
        assertEquals("13800000101", member.getPhone());

        Backend.Reply<UserBean> login = new Backend.Reply<>();
        api.login("13800000101", PASSWORD, login);
        assertNull(login.await().error);
        assertEquals(member.getId(), login.bean.getId());
        assertEquals(login.bean.getToken(), PrefrerUtil.getInstance().getUserInfo().getToken());
    }

    @Test
    public void refusesAWrongPasswordATakenPhoneAMissingCodeAndAMissingAlbum() throws Exception {
        Backend.signUp("13800000102");

        Backend.Reply<UserBean> login = new Backend.Reply<>();
        api.login("13800000102", "wrong-1", login);
        assertEquals("密码错误", login.await().error);

        Backend.Reply<UserBean> again = new Backend.Reply<>();
        api.register("13800000102", Backend.sendCode("13800000102"), PASSWORD, PASSWORD, again);
        assertEquals("该手机号已注册", again.await().error);

        Backend.Reply<UserBean> noCode = new Backend.Reply<>();
        api.register("13800000103", "", PASSWORD, PASSWORD, noCode);
        assertEquals("请输入验证码", noCode.await().error);

        Backend.Reply<AlbumMainBean> album = new Backend.Reply<>();
        api.homealbum("999999", "1", album);
        assertEquals("相册不存在", album.await().error);
    }

    @Test
    public void anUnknownOrMissingTokenSendsToANewLogin() throws Exception {
        Backend.signUp("13800000104");
        BackendStub.reset(); // the server forgets the member's token

        Backend.Reply<Object> stale = new Backend.Reply<>();
        api.messages("1", stale);
        assertEquals("请先登录", stale.await().error);
        assertNull(PrefrerUtil.getInstance().getUserInfo());
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isTokenFail", false));

        Backend.Reply<Object> none = new Backend.Reply<>();
        api.messages("1", none);
        assertEquals("请先登录", none.await().error);
    }
}
