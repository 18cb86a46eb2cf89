// Stand-in for the app's backend (not the real service): the form-post API that ApiClient (loopj)
// calls at http://api.photoalbum.example/<path>; replies {state, msg, data} built from the Store.
package backend;

import backend.Store.Album;
import backend.Store.Comment;
import backend.Store.Like;
import backend.Store.Member;
import backend.Store.Memory;
import backend.Store.Msg;
import backend.Store.Picture;
import backend.Store.Publish;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static backend.Store.a;
import static backend.Store.num;
import static backend.Store.o;
import static backend.Store.refuse;

/**
 * Answers each form-posted path with a JSON reply built from the shared Store. handle first
 * rejects any path outside the three name sets as not found. For paths not in OPEN, it resolves
 * the caller from the token into the member field, and refuses the call when no member matches,
 * unless the path is PUBLIC and no token was sent. It stores the parameters in p before route
 * runs, because route and every helper read p and the member field. route dispatches on the path;
 * a Store.Refusal thrown anywhere becomes a state-0 reply carrying its message. page cuts lists
 * into pages of ten, chosen by the page parameter.
 */
final class LoopjApi {
    private static final int PAGE = 10;
    private static final String SHARE = "http://mobile.photobook.example/share.html?";
    /** Answered without a token. */
    private static final Set<String> OPEN = Set.of("image/host", "member/login", "oauth", "member/register",
            "verifycode", "member/forgotpassword", "versions");
    /** Readable without a token (a stale token is still refused). */
    private static final Set<String> PUBLIC = Set.of("discovery", "discovery/hot_album", "homepage", "homealbum",
            "publish/detail", "publish/commentDetail", "share", "memory/pickup", "album/hotword", "album/search",
            "album/member", "album/member/search", "member/get");
    private static final Set<String> OTHERS = Set.of("member/update", "member/setting", "album/list", "album/add",
            "album/update", "album/del", "album/default", "image/add", "publish/add", "image/uptoken", "publish/del",
            "publish/commentAdd", "publish/like", "publish/unlike", "publish/commentDel", "report/homepage",
            "follow/add", "follow/del", "messages", "messages/state", "messages/delall", "messages/del",
            "messages/notice", "member/fans", "member/follow", "member/password", "member/bindPhone", "member/search",
            "album/invitation", "album/apply", "album/invitation/accept", "album/apply/agree", "album/apply/reject",
            "album/invitaion/accept", "album/invitaion/reject", "feedback", "memory/add", "letter/add",
            "album/memberDel", "album/invitation/myfollow", "oauth/qcode", "image/batch");

    private final Store s;
    private Map<String, String> p;
    private Member me;

    LoopjApi(Store s) {
        this.s = s;
    }

    BackendStub.Reply handle(String path, Map<String, String> params) {
        if (!OPEN.contains(path) && !PUBLIC.contains(path) && !OTHERS.contains(path)) return BackendStub.Reply.notFound();
        p = params;
        try {
            if (!OPEN.contains(path)) {
                String token = Store.str(p.get("token"));
                me = s.byToken(token);
                if (me == null && (!token.isEmpty() || !PUBLIC.contains(path))) return envelope(0, "请先登录", "");
            }
            return envelope(1, "操作成功", route(path));
        } catch (Store.Refusal r) {
            return envelope(0, r.getMessage(), "");
        }
    }

    private static BackendStub.Reply envelope(int state, String msg, Object data) {
        return BackendStub.Reply.json(200, o("state", state, "msg", msg, "data", data));
    }

    private String str(String k) {
        return Store.str(p.get(k));
    }

    private long id(String k) {
        return num(p.get(k));
    }

    private Object route(String path) {
        switch (path) {
            case "image/host": return o("qiniu_host", Store.IMG_BASE.substring(0, Store.IMG_BASE.length() - 1));
            case "member/login": return login();
            case "oauth": return oauth();
            case "member/register": return register();
            case "verifycode": s.issueCode(phone(str("phone"))); return "";
            case "member/forgotpassword": return forgotPassword();
            case "discovery": return discovery();
            case "discovery/hot_album": return page("album_list", hotAlbums().stream().map(this::album).collect(Collectors.toList()));
            case "member/update": return update();
            case "member/setting": return setting();
            case "album/list": return albumList();
            case "album/member": {
                Album a = s.viewable(id("album_id"), me);
                return o("album_id", a.id, "member_list", a(s.albumMembers(a).stream().map(u -> member(u, 1)).collect(Collectors.toList())));
            }
            case "album/member/search": {
                Album a = s.viewable(id("album_id"), me);
                return page("member_list", s.albumMembers(a).stream().filter(u -> matches(u, str("key")))
                        .map(u -> member(u, 1)).collect(Collectors.toList()));
            }
            case "album/add": return o("id", saveAlbum(s.newAlbum(me), true).id);
            case "album/update": saveAlbum(s.owned(id("album_id"), me), false); return "";
            case "album/del": s.deleteAlbum(s.owned(id("album_id"), me)); return "";
            case "album/default": {
                Album a = s.owned(id("album_id"), me);
                a.cover = s.storeInline(str("base64"));
                return o("img", a.cover);
            }
            case "homepage": return homepage();
            case "homealbum": return homealbum();
            case "image/add": {
                Album a = s.album(id("album_id"));
                if (!Store.isMember(a, me)) throw refuse(403, "你不是该相册成员");
                return o("img", s.newPicture(me, a.id, 0, s.storeInline(str("base64")), 1).key);
            }
            case "publish/add": return publishAdd();
            case "image/uptoken": return o("uptoken_list", a(List.of(o("uptoken", Qiniu.token(s)))));
            case "publish/detail": {
                Publish x = s.publish(id("publish_id"));
                s.viewable(x.album, me);
                return o("publish_detail", publish(x));
            }
            case "publish/del": {
                Publish x = s.publish(id("publish_id"));
                if (x.member != me.id && s.album(x.album).owner != me.id) throw refuse(403, "无权删除该时迹");
                s.deletePublish(x);
                return "";
            }
            case "publish/commentAdd":
                return o("publish_comment_id", s.addComment(me, s.publish(id("publish_id")), str("desc"), id("from_member_id"), 0).id);
            case "publish/commentDetail": {
                Publish x = s.publish(id("publish_id"));
                s.viewable(x.album, me);
                return page("publish_comment", s.commentsOf(x.id).stream().map(this::comment).collect(Collectors.toList()));
            }
            case "publish/like": {
                Publish x = s.publish(id("publish_id"));
                if (s.likeOf(x.id, me.id) != null) return "已经赞过了";
                s.addLike(me, x, "like");
                return "";
            }
            case "publish/unlike": {
                Like l = s.likeOf(id("publish_id"), me.id);
                if (l == null) throw refuse(400, "尚未点赞");
                s.likes.remove(l.id);
                return "";
            }
            case "publish/commentDel": {
                Comment c = s.comments.get(id("publish_comment_id"));
                if (c == null) throw refuse(404, "评论不存在");
                Publish x = s.publish(c.publish);
                if (c.member != me.id && x.member != me.id && s.album(x.album).owner != me.id) throw refuse(403, "无权删除该评论");
                s.comments.remove(c.id);
                return "";
            }
            case "share": return o("share_data", share());
            case "report/homepage":
                s.member(id("member_id"));
                s.reports.add(new String[]{String.valueOf(me.id), str("type"), str("member_id"), str("type_desc")});
                return "";
            case "follow/add": s.follow(me, id("member_id")); return "";
            case "follow/del": s.unfollow(me, id("member_id")); return "";
            case "messages": {
                List<Msg> mine = s.messages.values().stream().filter(n -> n.to == me.id).collect(Collectors.toList());
                Collections.reverse(mine);
                JsonObject page = page("message_list", mine.stream().map(this::message).collect(Collectors.toList()));
                mine.forEach(n -> n.read = true);
                return page;
            }
            case "messages/state": {
                Msg n = s.messages.get(id("messages_id"));
                if (n == null || n.to != me.id) throw refuse(404, "消息不存在");
                if (n.type != Store.M_INVITE && n.type != Store.M_APPLY || n.state != 0) throw refuse(400, "该消息无需处理");
                s.answer(me, s.album(n.keyId), n.type == Store.M_APPLY ? n.from : 0, "1".equals(str("state")));
                return "";
            }
            case "messages/delall": s.messages.values().removeIf(n -> n.to == me.id); return "";
            case "messages/del": {
                Msg n = s.messages.get(id("messages_id"));
                if (n == null || n.to != me.id) throw refuse(404, "消息不存在");
                s.messages.remove(n.id);
                return "";
            }
            case "messages/notice": {
                Member to = s.member(id("member_id"));
                s.notice(to.id, me.id, Store.M_SYSTEM, id("key_id"), me.username + " 提醒了你");
                return "";
            }
            case "member/fans": {
                Member u = s.member(id("member_id"));
                return o("fans_list", a(s.fansOf(u.id).stream().filter(f -> matches(f, str("key")))
                        .map(f -> fan(f, s.follows(u.id, f.id))).collect(Collectors.toList())));
            }
            case "member/follow": {
                Member u = s.member(id("member_id"));
                return o("follow_list", a(s.followingOf(u.id).stream().filter(f -> matches(f, str("key")))
                        .map(f -> fan(f, s.follows(f.id, u.id))).collect(Collectors.toList())));
            }
            case "member/get": {
                Member u = s.member(id("member_id"));
                return o("member", user(u, me != null && me.id == u.id));
            }
            case "member/password": me.pwd = Store.md5(newPassword()); return "";
            case "member/bindPhone": {
                String phone = phone(str("phone"));
                Member other = s.byPhone(phone);
                if (other != null && other != me) throw refuse(400, "该手机号已被绑定");
                s.takeCode(phone, str("code"));
                me.phone = phone;
                return "";
            }
            case "member/search": {
                Album a = p.containsKey("album_id") && id("album_id") != 0 ? s.album(id("album_id")) : null;
                String key = str("key");
                return page("member_list", s.members.values().stream()
                        .filter(u -> !key.isEmpty() && (matches(u, key) || key.equals(u.phone)))
                        .map(u -> member(u, a != null && Store.isMember(a, u) ? 1 : 0)).collect(Collectors.toList()));
            }
            case "album/invitation": {
                Album a = s.album(id("album_id"));
                Member to = s.member(id("member_id"));
                if (!Store.isMember(a, me)) throw refuse(403, "你不是该相册成员");
                if (Store.isMember(a, to)) throw refuse(400, "该用户已是相册成员");
                a.invited.put(to.id, me.id);
                s.notice(to.id, me.id, Store.M_INVITE, a.id, me.username + " 邀请你加入相册 " + a.name);
                return "";
            }
            case "album/apply": {
                Album a = s.album(id("album_id"));
                if (Store.isMember(a, me)) throw refuse(400, "你已是该相册成员");
                if (!a.addable) throw refuse(403, "该相册不允许申请加入");
                if (!a.applicants.add(me.id)) throw refuse(400, "已提交申请，请等待审核");
                s.notice(a.owner, me.id, Store.M_APPLY, a.id, me.username + " 申请加入相册 " + a.name);
                return "";
            }
            case "album/invitation/accept":
            case "album/invitaion/accept": s.answer(me, s.album(id("album_id")), 0, true); return "";
            case "album/invitaion/reject": s.answer(me, s.album(id("album_id")), 0, false); return "";
            case "album/apply/agree": s.answer(me, s.album(id("album_id")), s.member(id("member_id")).id, true); return "";
            case "album/apply/reject": s.answer(me, s.album(id("album_id")), s.member(id("member_id")).id, false); return "";
            case "versions": return o("versions", new JsonArray());
            case "feedback":
                if (str("desc").trim().isEmpty()) throw refuse(400, "请输入反馈内容");
                s.feedback.add(new String[]{String.valueOf(me.id), str("desc")});
                return "";
            case "memory/add": return memoryAdd();
            case "letter/add": s.letter(me, s.member(id("member_id")).id, str("desc")); return "";
            case "album/memberDel": s.leave(s.album(id("album_id")), me, s.member(id("member_id")).id); return "";
            case "album/invitation/myfollow": {
                Album a = s.album(id("album_id"));
                return page("member_list", s.followingOf(me.id).stream()
                        .map(u -> member(u, Store.isMember(a, u) ? 1 : 0)).collect(Collectors.toList()));
            }
            case "oauth/qcode":
                if (str("key").isEmpty()) throw refuse(400, "二维码无效");
                s.qcodes.put(str("key"), me.id);
                return "";
            case "memory/pickup": {
                List<Memory> list = s.memories.values().stream().filter(m -> Store.canView(s.albums.get(m.album), me))
                        .sorted(Comparator.comparingLong((Memory m) -> m.id).reversed()).collect(Collectors.toList());
                return page("memory_list", list.stream().map(this::memory).collect(Collectors.toList()));
            }
            case "image/batch": {
                List<String> keys = strings(str("keys"));
                s.pictures.values().removeIf(x -> x.member == me.id && keys.contains(x.key));
                return "";
            }
            case "album/hotword":
                return page("hotword_list", s.searches.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                        .map(e -> (JsonElement) o("word", e.getKey())).collect(Collectors.toList()));
            case "album/search": {
                String key = str("key").trim();
                if (!key.isEmpty()) s.searches.merge(key, 1, Integer::sum);
                return page("album_list", s.albums.values().stream().filter(a -> Store.canView(a, me) && !key.isEmpty()
                        && (a.name.contains(key) || a.desc.contains(key) || a.tags.contains(key))).map(this::album).collect(Collectors.toList()));
            }
            default: throw new IllegalStateException(path);
        }
    }

    // ---- account

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw refuse(400, "请正确输入手机号");
        return phone;
    }

    private String newPassword() {
        String pw = str("password");
        if (pw.length() < 6) throw refuse(400, "请输入6位以上密码");
        String again = p.containsKey("password2") ? str("password2") : str("confirmpassword");
        if (!pw.equals(again)) throw refuse(400, "两次输入的密码不一致");
        return pw;
    }

    private JsonObject signedIn(Member m) {
        s.login(m);
        return o("member", user(m, true));
    }

    private Object login() {
        Member m = s.byPhone(str("phone"));
        if (m == null) throw refuse(400, "该手机号未注册");
        if (!Store.md5(str("password")).equals(m.pwd)) throw refuse(400, "密码错误");
        return signedIn(m);
    }

    private Object oauth() {
        if (str("only_id").isEmpty()) throw refuse(400, "授权失败");
        String key = str("type") + ":" + str("only_id");
        for (Member m : s.members.values()) if (key.equals(m.oauth)) return signedIn(m);
        Member m = s.newMember("", "");
        m.oauth = key;
        m.username = str("name");
        m.img = str("img");
        m.sex = (int) num(p.get("sex"));
        return signedIn(m);
    }

    private Object register() {
        String phone = phone(str("phone"));
        if (s.byPhone(phone) != null) throw refuse(400, "该手机号已注册");
        s.takeCode(phone, str("code"));
        return signedIn(s.newMember(phone, Store.md5(newPassword())));
    }

    private Object forgotPassword() {
        Member m = s.byPhone(phone(str("phone")));
        if (m == null) throw refuse(400, "该手机号未注册");
        String pw = newPassword();
        s.takeCode(m.phone, str("code"));
        m.pwd = Store.md5(pw);
        return "";
    }

    private Object update() {
        if (p.containsKey("username") && str("username").trim().isEmpty()) throw refuse(400, "请输入昵称");
        if (p.containsKey("username")) me.username = str("username");
        if (p.containsKey("img")) me.img = s.storeInline(str("img"));
        if (p.containsKey("desc")) me.desc = str("desc");
        if (p.containsKey("sex")) me.sex = (int) num(p.get("sex"));
        if (p.containsKey("birthday")) me.birthday = str("birthday");
        if (p.containsKey("pro")) me.pro = str("pro");
        if (p.containsKey("city")) me.city = str("city");
        if (p.containsKey("dis")) me.dis = str("dis");
        if (p.containsKey("background")) me.background = s.storeInline(str("background"));
        me.updated = Store.now();
        return o("member", user(me, true));
    }

    private Object setting() {
        String[] keys = {"comment_type", "like_type", "follow_type", "system_messages", "letter_type"};
        for (int i = 0; i < keys.length; i++) if (p.containsKey(keys[i])) me.settings[i] = (int) num(p.get(keys[i]));
        return "";
    }

    // ---- albums and posts

    private Album saveAlbum(Album a, boolean created) {
        if (str("name").trim().isEmpty()) throw refuse(400, "请输入相册名称");
        boolean wasPrivate = a.isPrivate;
        a.name = str("name");
        a.desc = str("desc");
        a.isPrivate = "1".equals(str("is_private")) || "1".equals(str("private"));
        a.allowComment = "0".equals(str("is_comment")) ? "none" : "all";
        a.like = !"0".equals(str("is_like"));
        a.addable = !"0".equals(str("is_addalbum"));
        a.memberUp = !"0".equals(str("is_member_up_image"));
        a.updated = Store.now();
        if (created) s.action("createAlbum", me.id, 0, a.id, 0);
        else if (wasPrivate && !a.isPrivate) s.action("openAlbum", me.id, 0, a.id, 0);
        return a;
    }

    private Object albumList() {
        long uid = p.containsKey("member_id") && id("member_id") != 0 ? s.member(id("member_id")).id : me.id;
        return page("album_list", s.albums.values().stream()
                .filter(a -> (a.owner == uid || a.members.containsKey(uid)) && Store.canView(a, me))
                .sorted(Comparator.comparingLong((Album a) -> a.updated).thenComparingLong(a -> a.id).reversed())
                .map(this::album).collect(Collectors.toList()));
    }

    private List<Album> hotAlbums() {
        List<Album> list = s.albums.values().stream().filter(a -> !a.isPrivate).collect(Collectors.toList());
        list.sort(Comparator.comparingLong((Album a) -> s.likes.values().stream().filter(l -> l.album == a.id).count())
                .thenComparingLong(a -> a.id).reversed());
        return list;
    }

    private Object discovery() {
        List<Album> hot = hotAlbums();
        List<JsonElement> banner = hot.stream().limit(5).map(a -> (JsonElement) o("album_id", a.id, "title", a.name,
                "img", cover(a), "url", SHARE + "album_id=" + a.id)).collect(Collectors.toList());
        List<Member> people = new ArrayList<>(s.members.values());
        people.sort(Comparator.comparingInt((Member u) -> s.fansOf(u.id).size()).reversed());
        JsonObject out = page("album_list", hot.stream().map(this::album).collect(Collectors.toList()));
        out.remove("pageinfo");
        out.add("banner", a(banner));
        out.add("member_list", a(people.stream().limit(10).map(u -> (JsonElement) o("member_id", u.id, "username", u.username,
                "img", u.img, "desc", u.desc, "sex", u.sex, "fans", s.fansOf(u.id).size())).collect(Collectors.toList())));
        return out;
    }

    private Object homepage() {
        Member u = p.containsKey("member_id") && id("member_id") != 0 ? s.member(id("member_id")) : me;
        if (u == null) throw refuse(400, "请先登录");
        List<JsonElement> albums = s.albums.values().stream()
                .filter(a -> (a.owner == u.id || a.members.containsKey(u.id)) && Store.canView(a, me))
                .map(this::album).collect(Collectors.toList());
        List<Publish> posts = s.publishesOf(x -> x.member == u.id && Store.canView(s.albums.get(x.album), me));
        List<JsonElement> postBeans = posts.stream().map(this::publish).collect(Collectors.toList());
        if ("1".equals(p.get("type"))) return page("album_list", albums);
        if ("0".equals(p.get("type"))) return page("publish_list", postBeans);
        JsonObject first = page("album_list", albums);
        return o("display_id", u.id, "member_id", u.id, "album_list", first.get("album_list"),
                "publish_list", page("publish_list", postBeans).get("publish_list"),
                "fans", s.fansOf(u.id).size(), "follow", s.followingOf(u.id).size(), "desc", u.desc,
                "username", u.username, "sex", u.sex, "is_follow", me != null && s.follows(me.id, u.id) ? 1 : 0,
                "is_my", me != null && me.id == u.id ? 1 : 0, "background", u.background,
                "image_qty", s.picturesOf(x -> x.member == u.id && Store.canView(s.albums.get(x.album), me)).size(),
                "img", u.img, "album_qty", albums.size());
    }

    private Object homealbum() {
        Album a = s.album(id("album_id"));
        a.views++;
        boolean open = Store.canView(a, me);
        List<JsonElement> posts = open ? s.publishesOf(x -> x.album == a.id).stream().map(this::publish).collect(Collectors.toList()) : List.of();
        List<JsonElement> images = open ? s.picturesOf(x -> x.album == a.id).stream().map(this::image).collect(Collectors.toList()) : List.of();
        String type = p.get("type");
        if ("0".equals(type) || "1".equals(type)) {
            return "0".equals(type) ? page("publishes", posts) : page("image_list", images);
        }
        Member owner = s.members.get(a.owner);
        Memory mine = me == null ? null : s.memories.values().stream().filter(m -> m.album == a.id && m.member == me.id)
                .reduce((x, y) -> y).orElse(null);
        JsonObject bean = album(a);
        JsonObject info = o("album_id", a.id, "album_name", a.name, "album_desc", a.desc, "img", bean.get("img"),
                "image_qty", bean.get("image_qty"), "like", bean.get("album_like"), "is_apply", bean.get("is_apply"),
                "is_addalbum", bean.get("is_addalbum"), "is_comment", bean.get("is_comment"), "is_like", bean.get("is_like"),
                "is_private", bean.get("is_private"), "is_member_up_image", bean.get("is_member_up_image"));
        return o("album_info", info, "memory_id", mine == null ? 0 : mine.id, "member_qty", bean.get("member_qty"),
                "member_id", owner.id, "member_name", owner.username, "member_img", owner.img, "member_desc", owner.desc,
                "publish_list", page("publish_list", posts).get("publish_list"),
                "image_list", page("image_list", images).get("image_list"), "display_type", 0);
    }

    private Object publishAdd() {
        long memoryId = id("memory_id");
        Album a;
        if (memoryId != 0) {
            Memory m = s.memories.get(memoryId);
            if (m == null) throw refuse(404, "记忆不存在");
            a = s.album(m.album);
        } else {
            a = s.album(id("album_id"));
        }
        List<String> keys = strings(str("keys")), ratios = strings(str("ratios"));
        if (keys.isEmpty() && str("desc").trim().isEmpty()) throw refuse(400, "请添加照片或文字");
        for (String k : keys) if (!s.files.containsKey(k)) throw refuse(400, "图片未上传");
        Publish x = s.newPublish(me, a, str("desc"), str("area"));
        for (int i = 0; i < keys.size(); i++)
            s.newPicture(me, a.id, x.id, keys.get(i), i < ratios.size() ? Double.parseDouble(ratios.get(i)) : 1);
        return o("publish_id", x.id);
    }

    private Object memoryAdd() {
        Album a = s.album(id("album_id"));
        if (!Store.isMember(a, me)) throw refuse(403, "你不是该相册成员");
        if (str("title").trim().isEmpty()) throw refuse(400, "请输入记忆标题");
        Memory m = new Memory();
        m.id = s.next();
        m.album = a.id;
        m.member = me.id;
        m.title = str("title");
        m.desc = str("desc");
        m.img = s.storeInline(str("img"));
        m.time = Store.now();
        s.memories.put(m.id, m);
        return o("memory", memory(m));
    }

    private JsonObject share() {
        int type = (int) num(p.get("type"));
        if (type == 2) {
            Memory m = s.memories.get(id("memory_id"));
            if (m == null) throw refuse(404, "记忆不存在");
            s.viewable(m.album, me);
            return o("title", m.title, "desc", m.desc, "img", m.img, "link", SHARE + "memory_id=" + m.id);
        }
        if (type == 3) {
            Publish x = s.publish(id("publish_id"));
            Album a = s.viewable(x.album, me);
            List<Picture> pics = s.picturesOf(y -> y.publish == x.id);
            return o("title", a.name, "desc", x.desc, "img", pics.isEmpty() ? cover(a) : pics.get(pics.size() - 1).key,
                    "link", SHARE + "publish_id=" + x.id);
        }
        Album a = s.viewable(id("album_id"), me);
        return o("title", a.name, "desc", a.desc, "img", cover(a), "link", SHARE + "album_id=" + a.id);
    }

    // ---- shapes

    private JsonObject page(String key, List<JsonElement> all) {
        int page = (int) Math.max(1, num(p.get("page")));
        int from = Math.min(all.size(), (page - 1) * PAGE), to = Math.min(all.size(), page * PAGE);
        return o("pageinfo", o("maxpage", Math.max(1, (all.size() + PAGE - 1) / PAGE)), key, a(all.subList(from, to)));
    }

    private static boolean matches(Member u, String key) {
        return key == null || key.isEmpty() || u.username.contains(key);
    }

    private static List<String> strings(String raw) {
        List<String> out = new ArrayList<>();
        if (raw.trim().startsWith("[")) JsonParser.parseString(raw).getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        else for (String k : raw.split(",")) if (!k.trim().isEmpty()) out.add(k.trim());
        return out;
    }

    private String cover(Album a) {
        return s.coverKey(a);
    }

    JsonObject user(Member m, boolean self) {
        JsonObject o = o("id", m.id, "member_id", m.id, "username", m.username, "img", m.img, "desc", m.desc,
                "sex", m.sex, "birthday", m.birthday, "pro", m.pro, "city", m.city, "dis", m.dis, "background", m.background);
        if (self) {
            o.addProperty("token", m.token);
            o.addProperty("phone", m.phone);
            String[] keys = {"comment_type", "like_type", "follow_type", "system_messages", "letter_type"};
            for (int i = 0; i < keys.length; i++) o.addProperty(keys[i], m.settings[i]);
        }
        return o;
    }

    private JsonElement member(Member u, int state) {
        return o("id", u.id, "member_id", u.id, "username", u.username, "img", u.img, "desc", u.desc, "sex", u.sex, "state", state);
    }

    private JsonElement fan(Member u, boolean eachOther) {
        return o("member_id", u.id, "username", u.username, "img", u.img, "desc", u.desc, "sex", u.sex, "each_other", eachOther ? 1 : 0);
    }

    private JsonObject album(Album a) {
        Member owner = s.members.get(a.owner);
        return o("album_id", a.id, "album_name", a.name, "album_desc", a.desc, "img", cover(a),
                "image_qty", s.picturesOf(x -> x.album == a.id).size(), "member_qty", 1 + a.members.size(),
                "album_like", s.likes.values().stream().filter(l -> l.album == a.id).count(),
                "album_comment", s.comments.values().stream().filter(c -> c.album == a.id).count(),
                "is_private", a.isPrivate ? 1 : 0, "is_comment", "none".equals(a.allowComment) ? 0 : 1, "is_like", a.like ? 1 : 0,
                "is_addalbum", a.addable ? 1 : 0, "is_apply", me != null && a.members.containsKey(me.id) ? 1 : 0,
                "is_member_up_image", a.memberUp ? 1 : 0, "album_member_id", a.owner, "member_name", owner.username,
                "member_img", owner.img,
                "album_member_list", a(s.albumMembers(a).stream().limit(5).map(u -> member(u, 1)).collect(Collectors.toList())));
    }

    private JsonElement publish(Publish x) {
        Album a = s.albums.get(x.album);
        Member u = s.members.get(x.member);
        List<Picture> pics = s.picturesOf(y -> y.publish == x.id);
        Collections.reverse(pics);
        List<Like> likes = s.likesOf(x.id);
        List<Comment> comments = s.commentsOf(x.id);
        return o("publish_id", x.id, "album_id", a.id, "album_name", a.name, "area", x.area, "desc", x.desc,
                "comment", comments.size(), "like", likes.size(), "is_comment", "none".equals(a.allowComment) ? 0 : 1,
                "is_like", a.like ? 1 : 0, "is_member_like", me != null && s.likeOf(x.id, me.id) != null ? 1 : 0,
                "is_private", a.isPrivate ? 1 : 0, "member_id", u.id, "username", u.username, "sex", u.sex,
                "img", u.img, "member_img", u.img, "image_qty", pics.size(), "time", x.time,
                "image", pics.isEmpty() ? "" : pics.get(0).key,
                "image_list", a(pics.stream().map(this::image).collect(Collectors.toList())),
                "like_list", a(likes.stream().map(l -> {
                    Member f = s.members.get(l.member);
                    return (JsonElement) o("member_id", f.id, "username", f.username, "img", f.img);
                }).collect(Collectors.toList())),
                "publish_comment", a(comments.stream().map(this::comment).collect(Collectors.toList())));
    }

    private JsonElement image(Picture x) {
        return o("mobile", x.key + "?ratio=" + String.format("%.2f", x.ratio), "original", x.key);
    }

    private JsonElement comment(Comment c) {
        Member u = s.members.get(c.member), from = s.members.get(c.replyTo);
        return o("publish_comment_id", c.id, "publish_id", c.publish, "member_id", u.id, "username", u.username,
                "img", u.img, "sex", u.sex, "desc", c.text, "from_member_id", c.replyTo, "from_username", from == null ? "" : from.username,
                "time", c.time);
    }

    private JsonElement memory(Memory m) {
        Member u = s.members.get(m.member);
        return o("id", m.id, "memory_id", m.id, "member_id", u.id, "member_name", u.username, "member_img", u.img,
                "memory_title", m.title, "memory_desc", m.desc, "memory_img", m.img, "memory_time", m.time,
                "memory_album_id", m.album);
    }

    private JsonElement message(Msg n) {
        Member f = s.members.get(n.from);
        return o("messages_id", n.id, "member_id", n.from, "key_id", n.keyId, "type", n.type, "state", n.state,
                "desc", n.desc, "time", n.time, "username", f == null ? "" : f.username, "img", f == null ? "" : f.img,
                "sex", f == null ? 0 : f.sex);
    }
}
