/*
 * Checks how JsonExplain reads the reply envelope and how PageListParser, LoginParser and
 * ShareDataParser turn its data part into beans. reply() builds a success envelope with state 1
 * around a data fragment. Each test first pulls data out with getStringValue and then hands that
 * text, not the whole reply, to a parser.
 */
package com.solnelor.shiyi.utils.http.parser;

import static org.junit.Assert.assertEquals;

import com.solnelor.shiyi.bean.HomeAlbumsBean;
import com.solnelor.shiyi.bean.ShareDataBean;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loopj replies: {state, msg, data}; the parsers read the data part.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsersTest {

    /**
     * data is spliced in unquoted, so it must already be valid JSON; for example, reply("{}")
     * gives {"state":1,"msg":"成功","data":{}}.
     */
    private static String reply(String data) {
        return "{\"state\":1,\"msg\":\"成功\",\"data\":" + data + "}";
    }

    @Test
    public void envelopeFields() {
        String reply = reply("{\"id\":12,\"img\":\"abc.jpg\"}");
        assertEquals(1, JsonExplain.getIntValue(reply, "state"));
        assertEquals("成功", JsonExplain.getStringValue(reply, "msg"));
        // Reading an object value as a string yields its JSON text, which the next calls parse
        // again.
        String data = JsonExplain.getStringValue(reply, "data");
        assertEquals(12L, JsonExplain.getLongValue(data, "id"));
        assertEquals("abc.jpg", JsonExplain.getStringValue(data, "img"));
        // A missing key yields an empty string, not null.
        assertEquals("", JsonExplain.getStringValue(data, "missing"));
        // Non-JSON input, such as an HTML error page, gives 0 for state rather than throwing.
        assertEquals(0, JsonExplain.getIntValue("<html>502</html>", "state"));
    }

    @Test
    public void albumListPage() {
        String reply = reply("{\"pageinfo\":{\"maxpage\":3},\"album_list\":["
                + "{\"album_id\":7,\"album_name\":\"旅行\",\"image_qty\":20},"
                + "{\"album_id\":8,\"album_name\":\"家\",\"image_qty\":0}]}");
        // The items sit under the key album_list, beside pageinfo, which supplies maxpage.
        PageBeanList<HomeAlbumsBean> page = new PageListParser<HomeAlbumsBean>(new HomeAlbumsBean[0], "album_list")
                .parse(JsonExplain.getStringValue(reply, "data"));
        assertEquals(3, page.getPageInfo().getMaxpage());
        assertEquals(2, page.getList().size());
        assertEquals(7L, page.getList().get(0).getAlbum_id());
        assertEquals("家", page.getList().get(1).getAlbum_name());
    }

    @Test
    public void loginUserUnderMember() {
        // Only this test initialises PrefrerUtil with the Robolectric application, and it does so
        // before LoginParser runs.
        PrefrerUtil.getInstance().init(RuntimeEnvironment.getApplication());
        String reply = reply("{\"member\":{\"id\":5,\"token\":\"t-5\",\"username\":\"小明\",\"phone\":\"13800000000\"}}");
        // The user's fields are nested under member inside data, not at data's top level.
        UserBean user = new LoginParser().parse(JsonExplain.getStringValue(reply, "data"));
        assertEquals(5L, user.getId());
        assertEquals("t-5", user.getToken());
        assertEquals("小明", user.getUsername());
    }

    @Test
    public void shareData() {
        String reply = reply("{\"share_data\":{\"title\":\"相册\",\"desc\":\"d\",\"img\":\"i.jpg\",\"link\":\"http://mobile.example/a\"}}");
        // The share fields are nested under share_data.
        ShareDataBean share = new ShareDataParser().parse(JsonExplain.getStringValue(reply, "data"));
        assertEquals("相册", share.getTitle());
        assertEquals("http://mobile.example/a", share.getLink());
    }
}
