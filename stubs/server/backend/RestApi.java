// Stand-in for the app's backend (not the real service): the JSON API that the Volley helpers call
// under https://api.albumapp.example, api.photoalbum.example, api.photoshare.example, ...; replies
// {statusCode, message, data} (HTTP 200 always, as the helpers read the code from the body).
package backend;

import backend.Store.Action;
import backend.Store.Album;
import backend.Store.Comment;
import backend.Store.Like;
import backend.Store.Member;
import backend.Store.Msg;
import backend.Store.Picture;
import backend.Store.Publish;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static backend.Store.a;
import static backend.Store.iso;
import static backend.Store.num;
import static backend.Store.o;
import static backend.Store.refuse;
import static backend.Store.url;

final class RestApi {
    /** Answered without a token. */
    private static final Set<String> OPEN = Set.of("POST /login", "POST /register", "POST /recoverPassword",
            "POST /verifyPhone", "GET /getQiniuUptoken", "GET /tags", "GET /dailies", "GET /albumRanklist",
            "GET /searchAlbums", "GET /searchUsers");
    private static final Set<String> ROUTES = Set.of("GET /getActions", "GET /albums/{id}", "GET /getOwnAlbums",
            "GET /getOwnAndRelatedAlbums", "GET /getRelatedAlbums", "GET /getPublicAlbums", "GET /getFollowAlbums", "POST /memories",
            "GET /memories/{id}", "DELETE /memories/{id}", "GET /getAllMessages", "GET /getAllUnreadMessages",
            "GET /messages/{id}", "POST /messages", "POST /pictures", "DELETE /albumUserCollaborates",
            "POST /albumUserCollaborates", "DELETE /userUserFollows", "POST /userUserFollows", "GET /getFans",
            "GET /getFollowers", "GET /users/{id}", "GET /getUserUserRelation", "GET /logout", "POST /getUsersByPhones",
            "PUT /update", "POST /albums", "PUT /albums/{id}", "DELETE /likes/{id}", "POST /likes", "POST /comments",
            "GET /getAlbumUserRelation", "POST /albumUserFollows", "DELETE /albumUserFollows");

    private final Store s;
    private Map<String, String> q;
    private JsonObject b;
    private Member me;

    RestApi(Store s) {
        this.s = s;
    }

    BackendStub.Reply handle(String method, String path, Map<String, String> query, JsonObject body, String token) {
        String[] seg = path.split("/");
        String route = method + " /" + (seg.length > 1 ? seg[1] : "") + (seg.length == 3 ? "/{id}" : "");
        if (seg.length > 3 || !ROUTES.contains(route) && !OPEN.contains(route)) return BackendStub.Reply.notFound();
        q = query;
        b = body;
        try {
            me = s.byToken(token);
            if (me == null && !OPEN.contains(route)) return envelope(401, "请先登录", null);
            return envelope(200, "success", route(route, seg.length == 3 ? num(seg[2]) : 0));
        } catch (Store.Refusal r) {
            return envelope(r.code, r.getMessage(), null);
        }
    }

    private static BackendStub.Reply envelope(int code, String message, Object data) {
        return BackendStub.Reply.json(200, o("statusCode", code, "message", message, "data", data));
    }

    private String body(String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : null;
    }

    private long q(String k) {
        return num(q.get(k));
    }

    private boolean flag(String k) {
        return "true".equals(q.get(k));
    }

    private Object route(String route, long id) {
        switch (route) {
            case "GET /getActions": return actions();
            case "GET /albums/{id}": {
                Album a = s.viewable(id, me);
                a.views++;
                JsonObject o = album(a, false);
                if (flag("isWithUser")) o.add("User", user(s.members.get(a.owner), false));
                if (flag("isWithPictures")) o.add("Pictures", a(s.picturesOf(x -> x.album == a.id).stream()
                        .map(x -> picture(x, false)).collect(Collectors.toList())));
                if (flag("isWithCollaborators")) o.add("collaborators", a(a.members.entrySet().stream().map(e -> {
                    JsonObject u = user(s.members.get(e.getKey()), false);
                    u.add("AlbumUserCollaborate", rel("AlbumId", a.id, e.getKey(), e.getValue()));
                    return u;
                }).collect(Collectors.toList())));
                if (flag("isWithMemories")) o.add("Memories", a(slice(s.publishesOf(x -> x.album == a.id)).stream()
                        .map(x -> memory(x, true, true, false, false)).collect(Collectors.toList())));
                return o;
            }
            case "GET /getOwnAlbums": return albums(a -> a.owner == user().id);
            case "GET /getOwnAndRelatedAlbums": {
                long u = user().id;
                return albums(a -> s.albumRelation(a, u) != 0);
            }
            case "GET /getRelatedAlbums": {
                long u = user().id;
                return albums(a -> s.albumRelation(a, u) > 1);
            }
            case "GET /getPublicAlbums": return albums(a -> a.owner == user().id && !a.isPrivate);
            case "GET /getFollowAlbums": { long u = user().id; return albums(a -> a.followers.containsKey(u)); }
            case "POST /memories": {
                Album a = s.album(num(body("AlbumId")));
                Publish x = s.newPublish(me, a, body("content"), body("position"));
                return memory(x, true, false, false, false);
            }
            case "GET /memories/{id}": {
                Publish x = s.publish(id);
                s.viewable(x.album, me);
                return memory(x, flag("isWithUser"), flag("isWithPictures"), flag("isWithComments"), flag("isWithLikes"));
            }
            case "DELETE /memories/{id}": {
                Publish x = s.publish(id);
                if (x.member != me.id && s.album(x.album).owner != me.id) throw refuse(403, "无权删除该记忆");
                s.deletePublish(x);
                return null;
            }
            case "GET /getAllMessages":
                return a(letters(n -> n.to == me.id || n.from == me.id).stream().map(this::message).collect(Collectors.toList()));
            case "GET /getAllUnreadMessages":
                return a(letters(n -> n.to == me.id && !n.read).stream().map(this::message).collect(Collectors.toList()));
            case "GET /messages/{id}": {
                Msg n = s.messages.get(id);
                if (n == null || n.type != Store.M_LETTER || n.to != me.id && n.from != me.id) throw refuse(404, "私信不存在");
                if (n.to == me.id) n.read = true;
                return message(n);
            }
            case "POST /messages": return message(s.letter(me, num(body("TargetUserId")), body("content")));
            case "GET /getQiniuUptoken": return Qiniu.token(s);
            case "POST /pictures": {
                Album a = s.album(num(body("AlbumId")));
                long pub = num(body("MemoryId"));
                if (pub != 0 && (s.publish(pub).album != a.id || s.publish(pub).member != me.id)) throw refuse(403, "无权向该记忆添加照片");
                if (pub == 0 && !Store.isMember(a, me)) throw refuse(403, "你不是该相册成员");
                Picture x = s.newPicture(me, a.id, pub, body("storeKey"), 1);
                if (body("type") != null) x.type = body("type");
                return picture(x, false);
            }
            case "POST /verifyPhone":
                s.takeCode(body("phone"), body("secCode"));
                s.verified.put(body("phone"), Store.now());
                return true;
            case "DELETE /albumUserCollaborates": {
                Album a = s.album(q("AlbumId"));
                for (long u : Store.ids(q.get("UserIds"))) s.leave(a, me, u);
                return null;
            }
            case "POST /albumUserCollaborates": {
                Album a = s.owned(num(body("AlbumId")), me);
                List<JsonElement> out = new ArrayList<>();
                for (long u : Store.ids(body("UserIds"))) {
                    if (s.member(u).id == a.owner) throw refuse(400, "相册创建者已在相册中");
                    s.join(a, u);
                    out.add(rel("AlbumId", a.id, u, a.members.get(u)));
                }
                return a(out);
            }
            case "DELETE /userUserFollows":
                for (long u : self(q.get("UserIds"))) s.unfollow(me, q("TargetUserId"));
                return null;
            case "POST /userUserFollows": {
                List<JsonElement> out = new ArrayList<>();
                long target = num(body("TargetUserId"));
                for (long u : self(body("UserIds"))) out.add(rel("TargetUserId", target, u, s.follow(me, target)));
                return a(out);
            }
            case "GET /getFans": return users(slice(s.fansOf(user().id)));
            case "GET /getFollowers": return users(slice(s.followingOf(user().id)));
            case "GET /searchUsers": {
                String k = Store.str(q.get("keyword")).trim();
                return users(s.members.values().stream().filter(u -> !k.isEmpty() && (u.username.contains(k) || k.equals(u.phone)))
                        .collect(Collectors.toList()));
            }
            case "GET /users/{id}": return user(s.member(id), me.id == id);
            case "GET /getUserUserRelation": return s.userRelation(q("userId"), q("targetUserId"));
            case "POST /login": {
                Member m = s.byPhone(Store.str(body("phone")));
                if (m == null) throw refuse(400, "该手机号未注册");
                if (!m.pwd.equalsIgnoreCase(Store.str(body("password")))) throw refuse(400, "密码错误");
                s.login(m);
                return user(m, true);
            }
            case "GET /logout": s.logout(me); return null;
            case "POST /getUsersByPhones": {
                List<String> phones = Arrays.stream(Store.str(body("phonesString")).split(","))
                        .map(p -> p.replaceAll("[^0-9]", "").replaceFirst("^86(1\\d{10})$", "$1")).collect(Collectors.toList());
                return a(s.members.values().stream().filter(u -> u != me && !u.phone.isEmpty() && phones.contains(u.phone)).map(u -> {
                    JsonObject o = user(u, false);
                    o.addProperty("phone", u.phone);
                    return o;
                }).collect(Collectors.toList()));
            }
            case "PUT /update": return update();
            case "POST /recoverPassword": {
                Member m = s.byPhone(Store.str(body("phone")));
                if (m == null) throw refuse(400, "该手机号未注册");
                verifiedPhone(m.phone);
                m.pwd = password(body("newPassword"));
                return user(m, false);
            }
            case "POST /register": {
                String phone = Store.str(body("phone"));
                if (!phone.matches("1\\d{10}")) throw refuse(400, "请正确输入手机号");
                if (s.byPhone(phone) != null) throw refuse(400, "该手机号已注册");
                if (Store.str(body("nickname")).trim().isEmpty()) throw refuse(400, "请输入昵称");
                String pwd = password(body("password"));
                verifiedPhone(phone);
                Member m = s.newMember(phone, pwd);
                m.username = body("nickname");
                m.sex = "M".equals(body("gender")) ? 1 : 0;
                m.desc = Store.str(body("motto"));
                m.img = Store.str(body("avatarStoreKey"));
                return user(m, true);
            }
            case "POST /albums": {
                if (Store.str(body("title")).trim().isEmpty()) throw refuse(400, "请输入相册名称");
                Album a = saveAlbum(s.newAlbum(me));
                s.action("createAlbum", me.id, 0, a.id, 0);
                return album(a, false);
            }
            case "PUT /albums/{id}": {
                Album a = s.owned(id, me);
                boolean wasPrivate = a.isPrivate;
                saveAlbum(a);
                if (wasPrivate && !a.isPrivate) s.action("openAlbum", me.id, 0, a.id, 0);
                return album(a, false);
            }
            case "DELETE /likes/{id}": {
                Like l = s.likes.get(id);
                if (l == null || l.member != me.id) throw refuse(404, "赞不存在");
                s.likes.remove(id);
                return null;
            }
            case "POST /likes": {
                Publish x = s.publish(num(body("MemoryId")));
                if (s.likeOf(x.id, me.id) != null) throw refuse(400, "已经赞过了");
                return like(s.addLike(me, x, body("type")));
            }
            case "POST /comments": {
                Publish x = s.publish(num(body("MemoryId")));
                Comment orig = s.comments.get(num(body("OrignalCommentId")));
                if (body("OrignalCommentId") != null && (orig == null || orig.publish != x.id)) throw refuse(404, "评论不存在");
                return comment(s.addComment(me, x, body("content"), orig == null ? 0 : orig.member, orig == null ? 0 : orig.id), true);
            }
            case "GET /getAlbumUserRelation": return s.albumRelation(s.album(q("albumId")), q("userId"));
            case "POST /albumUserFollows": {
                Album a = s.album(num(body("AlbumId")));
                if (a.isPrivate) throw refuse(403, "该相册不是公共相册，不能关注");
                List<JsonElement> out = new ArrayList<>();
                for (long u : self(body("UserIds"))) {
                    if (Store.isMember(a, me)) throw refuse(400, "你已是该相册成员");
                    if (!a.followers.containsKey(u)) {
                        a.followers.put(u, Store.now());
                        s.action("followAlbum", u, 0, a.id, 0);
                    }
                    out.add(rel("AlbumId", a.id, u, a.followers.get(u)));
                }
                return a(out);
            }
            case "DELETE /albumUserFollows": {
                Album a = s.album(q("AlbumId"));
                for (long u : self(q.get("UserIds"))) if (a.followers.remove(u) == null) throw refuse(400, "尚未关注该相册");
                return null;
            }
            case "GET /tags": return tags();
            case "GET /dailies": return a(publicAlbums().sorted(Comparator.comparingLong((Album a) -> a.updated).reversed()).limit(5)
                    .map(a -> (JsonElement) o("albumId", a.id, "userId", a.owner, "title", a.name,
                            "coverDownloadUrl", url(s.coverKey(a)), "url", "http://mobile.photobook.example/memorybook.html?album_id=" + a.id))
                    .collect(Collectors.toList()));
            case "GET /albumRanklist": {
                String tag = Store.str(q.get("tag"));
                return a(slice(publicAlbums().filter(a -> tag.isEmpty() || Arrays.asList(a.tags.split(",")).contains(tag))
                        .sorted(Comparator.comparingLong((Album a) -> likesOf(a)).thenComparingLong(a -> a.followers.size()).reversed())
                        .collect(Collectors.toList())).stream().map(a -> album(a, false)).collect(Collectors.toList()));
            }
            case "GET /searchAlbums": {
                String k = Store.str(q.get("keyword")).trim();
                if (!k.isEmpty()) s.searches.merge(k, 1, Integer::sum);
                return a(s.albums.values().stream().filter(a -> !k.isEmpty() && Store.canView(a, me)
                        && (a.name.contains(k) || a.desc.contains(k) || a.tags.contains(k))).map(a -> album(a, false)).collect(Collectors.toList()));
            }
            default: throw new IllegalStateException(route);
        }
    }

    // ---- helpers

    private Member user() {
        return q.containsKey("userId") ? s.member(q("userId")) : me;
    }

    /** The relation endpoints take a list of user ids; only the caller may act for itself. */
    private List<Long> self(String csv) {
        List<Long> ids = Store.ids(csv);
        if (ids.isEmpty()) throw refuse(400, "参数错误");
        for (long u : ids) if (u != me.id) throw refuse(403, "只能操作自己的关注");
        return ids;
    }

    private void verifiedPhone(String phone) {
        Long at = s.verified.remove(phone);
        if (at == null || at < Store.now() - 1800) throw refuse(403, "请先验证手机号");
    }

    private static String password(String md5) {
        if (md5 == null || !md5.matches("[0-9a-fA-F]{32}")) throw refuse(400, "密码格式错误");
        return md5.toLowerCase();
    }

    private <T> List<T> slice(List<T> all) {
        int offset = (int) q("offset"), limit = (int) q("limit");
        Stream<T> st = all.stream().skip(Math.max(0, offset));
        return (limit > 0 ? st.limit(limit) : st).collect(Collectors.toList());
    }

    private Stream<Album> publicAlbums() {
        return s.albums.values().stream().filter(a -> !a.isPrivate);
    }

    private long likesOf(Album a) {
        return s.likes.values().stream().filter(l -> l.album == a.id).count();
    }

    private Object albums(Predicate<Album> f) {
        boolean recent = flag("isWithRecentPicture");
        return a(s.albums.values().stream().filter(a -> f.test(a) && Store.canView(a, me))
                .sorted(Comparator.comparingLong((Album a) -> a.updated).thenComparingLong(a -> a.id).reversed())
                .map(a -> album(a, recent)).collect(Collectors.toList()));
    }

    private Object update() {
        if (body("oldPassword") != null || body("password") != null) {
            if (body("oldPassword") == null) throw refuse(400, "请输入原密码");
            if (!me.pwd.equalsIgnoreCase(body("oldPassword"))) throw refuse(400, "原密码错误");
            me.pwd = password(body("password"));
        }
        if (body("phone") != null && !body("phone").equals(me.phone)) throw refuse(400, "手机号需验证后绑定");
        if (body("nickname") != null) {
            if (body("nickname").trim().isEmpty()) throw refuse(400, "请输入昵称");
            me.username = body("nickname");
        }
        if (body("birthday") != null) me.birthday = body("birthday");
        if (body("gender") != null) me.sex = "M".equals(body("gender")) ? 1 : 0;
        if (body("hometown") != null) me.hometown = body("hometown");
        if (body("motto") != null) me.desc = body("motto");
        if (body("avatarStoreKey") != null) me.img = body("avatarStoreKey");
        if (body("getuiCid") != null) me.getuiCid = body("getuiCid");
        me.updated = Store.now();
        return user(me, true);
    }

    private Album saveAlbum(Album a) {
        if (body("title") != null) {
            if (body("title").trim().isEmpty()) throw refuse(400, "请输入相册名称");
            a.name = body("title");
        }
        if (body("description") != null) a.desc = body("description");
        if (body("tags") != null) a.tags = body("tags");
        if (body("coverStoreKey") != null) a.cover = body("coverStoreKey");
        if (body("isPublic") != null) a.isPrivate = !Set.of("public", "true", "1").contains(body("isPublic"));
        if (body("allowComment") != null) a.allowComment = body("allowComment");
        a.updated = Store.now();
        return a;
    }

    private Object actions() {
        Set<Long> who = new java.util.HashSet<>(s.following.getOrDefault(me.id, Map.of()).keySet());
        who.add(me.id);
        List<Action> list = s.actions.stream().filter(x -> who.contains(x.user)
                && (x.album == 0 || s.albums.containsKey(x.album) && Store.canView(s.albums.get(x.album), me)))
                .sorted(Comparator.comparingLong((Action x) -> x.id).reversed()).collect(Collectors.toList());
        if (q.containsKey("lastActionCreatedTimestamp")) {
            long ts = q("lastActionCreatedTimestamp");
            list.removeIf(x -> x.time <= ts);
        } else {
            long first = q("firstActionId");
            if (first != 0) list.removeIf(x -> x.id >= first);
            if (!q.containsKey("limit")) q.put("limit", "10");
            list = slice(list);
        }
        return a(list.stream().map(this::action).collect(Collectors.toList()));
    }

    private Object tags() {
        Map<String, List<Album>> byTag = new LinkedHashMap<>();
        publicAlbums().forEach(a -> Arrays.stream(a.tags.split(",")).map(String::trim).filter(t -> !t.isEmpty())
                .forEach(t -> byTag.computeIfAbsent(t, k -> new ArrayList<>()).add(a)));
        return a(byTag.entrySet().stream().map(e -> (JsonElement) o("TagId", e.getKey(), "name", e.getKey(),
                "albumsCount", e.getValue().size(), "tagCoverDownloadUrl", url(s.coverKey(e.getValue().get(0)))))
                .collect(Collectors.toList()));
    }

    private List<Msg> letters(Predicate<Msg> f) {
        return s.messages.values().stream().filter(n -> n.type == Store.M_LETTER && f.test(n)).collect(Collectors.toList());
    }

    // ---- shapes

    private static void stamps(JsonObject o, long created, long updated) {
        o.addProperty("createdTimestamp", created);
        o.addProperty("updatedTimestamp", updated);
        o.addProperty("createdAt", iso(created));
        o.addProperty("updatedAt", iso(updated));
    }

    private static JsonObject rel(String key, long id, long user, long since) {
        JsonObject o = o(key, id, "UserId", user);
        stamps(o, since, since);
        return o;
    }

    private Object users(List<Member> list) {
        return a(list.stream().map(u -> user(u, false)).collect(Collectors.toList()));
    }

    JsonObject user(Member m, boolean self) {
        JsonObject o = o("id", m.id, "nickname", m.username, "gender", m.sex == 1 ? "M" : "F", "birthday", m.birthday,
                "hometown", m.hometown, "motto", m.desc, "avatarStoreKey", m.img, "avatarDownloadUrl", url(m.img),
                "fansCount", s.fansOf(m.id).size(), "followersCount", s.followingOf(m.id).size(),
                "followAlbumsCount", s.albums.values().stream().filter(a -> a.followers.containsKey(m.id)).count());
        stamps(o, m.created, m.updated);
        if (self) {
            o.addProperty("phone", m.phone);
            o.addProperty("password", m.pwd);
            o.addProperty("token", m.token);
            o.addProperty("getuiCid", m.getuiCid);
        }
        return o;
    }

    private JsonObject album(Album a, boolean withRecent) {
        List<Picture> pics = s.picturesOf(x -> x.album == a.id);
        Long recent = pics.isEmpty() ? null : pics.get(0).id;
        JsonObject o = o("id", a.id, "title", a.name, "description", a.desc, "tags", a.tags, "coverStoreKey", a.cover,
                "coverDownloadUrl", url(s.coverKey(a)), "memoriesCount", s.publishesOf(x -> x.album == a.id).size(),
                "picturesCount", pics.size(), "fansCount", a.followers.size(), "collaboratorsCount", a.members.size(),
                "likesCount", likesOf(a), "commentsCount", s.comments.values().stream().filter(c -> c.album == a.id).count(),
                "RecentPictureId", recent, "recentPictureId", recent, "isPublic", a.isPrivate ? "private" : "public",
                "allowComment", a.allowComment, "isShowRawInfo", false, "viewsCount", a.views, "UserId", a.owner, "userId", a.owner);
        stamps(o, a.created, a.updated);
        if (withRecent && !pics.isEmpty()) o.add("RecentPicture", picture(pics.get(0), true));
        return o;
    }

    private JsonObject picture(Picture x, boolean withUser) {
        JsonObject o = o("id", x.id, "storeKey", x.key, "type", x.type, "shareNum", 0, "downloadUrl", url(x.key),
                "thumbnailDownloadUrl", url(x.key) + "-small", "UserId", x.member, "AlbumId", x.album,
                "MemoryId", x.publish == 0 ? null : x.publish);
        stamps(o, x.time, x.time);
        if (withUser) o.add("User", user(s.members.get(x.member), false));
        return o;
    }

    private JsonObject memory(Publish x, boolean withUser, boolean withPictures, boolean withComments, boolean withLikes) {
        List<Picture> pics = s.picturesOf(y -> y.publish == x.id);
        java.util.Collections.reverse(pics);
        List<Comment> comments = s.commentsOf(x.id);
        List<Like> likes = s.likesOf(x.id);
        JsonObject o = o("id", x.id, "content", x.desc, "AlbumId", x.album,
                "UserId", x.member, "picturesCount", pics.size(), "commentsCount", comments.size(), "likesCount", likes.size());
        stamps(o, x.time, x.updated);
        if (withUser) o.add("User", user(s.members.get(x.member), false));
        if (withPictures) o.add("Pictures", a(pics.stream().map(y -> picture(y, false)).collect(Collectors.toList())));
        if (withComments) o.add("Comments", a(comments.stream().map(c -> comment(c, false)).collect(Collectors.toList())));
        if (withLikes) o.add("Likes", a(likes.stream().map(this::like).collect(Collectors.toList())));
        return o;
    }

    private JsonObject comment(Comment c, boolean withOriginal) {
        JsonObject o = o("id", c.id, "content", c.text, "AlbumId", c.album, "MemoryId", c.publish, "UserId", c.member,
                "OrignalCommentId", c.original == 0 ? null : c.original, "User", user(s.members.get(c.member), false));
        stamps(o, c.time, c.time);
        Comment orig = s.comments.get(c.original);
        if (withOriginal && orig != null) o.add("OrignalComment", comment(orig, false));
        return o;
    }

    private JsonObject like(Like l) {
        JsonObject o = o("id", l.id, "type", l.type, "MemoryId", l.publish, "AlbumId", l.album, "UserId", l.member,
                "User", user(s.members.get(l.member), false));
        stamps(o, l.time, l.time);
        return o;
    }

    private JsonObject message(Msg n) {
        JsonObject o = o("id", n.id, "content", n.desc, "UserId", n.from, "TargetUserId", n.to,
                "User", user(s.members.get(n.from), false));
        stamps(o, n.time, n.time);
        return o;
    }

    private JsonObject action(Action x) {
        Publish pub = s.publishes.get(x.publish);
        Album alb = s.albums.get(x.album);
        Member target = s.members.get(x.target);
        JsonObject o = o("id", x.id, "type", x.type, "UserId", x.user, "TargetUserId", target == null ? null : x.target,
                "AlbumId", alb == null ? null : x.album, "MemoryId", pub == null ? null : x.publish,
                "User", user(s.members.get(x.user), false), "TargetUser", target == null ? null : user(target, false),
                "Album", alb == null ? null : album(alb, false), "Memory", pub == null ? null : memory(pub, false, false, false, false));
        stamps(o, x.time, x.time);
        return o;
    }
}
