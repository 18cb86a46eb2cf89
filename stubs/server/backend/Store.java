// Stand-in for the app's backend (not the real service): the in-memory state shared by both API
// families (loopj form posts and the Volley JSON API), the Qiniu upload stand-in and the image host.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Holds every record of the backend in insertion-ordered maps whose ids all come from one counter,
 * so ids are unique across kinds and the id-descending sorts in publishesOf and picturesOf put the
 * newest first. Lookups and checks throw Refusal with a status code and message instead of
 * returning errors. Deletions cascade: deleteAlbum runs deletePublish on each of its posts, then
 * drops its pictures, memories and actions. Side effects flow through notice, which checks the
 * receiver's settings array and follow relation but lets invitations and applications through
 * regardless. A verification code lives in a map and also in a system property until takeCode
 * consumes it.
 */
final class Store {
    static final String IMG_BASE = "http://img1.itimepost.com/";
    static final SecureRandom RANDOM = new SecureRandom();

    /** Refusal with the code the Volley envelope carries (loopj only shows the message). */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Refusal refuse(int code, String msg) {
        return new Refusal(code, msg);
    }

    static final class Member {
        long id, created, updated;
        String phone = "", pwd = "", token, username = "", img = "", desc = "", birthday = "", pro = "", city = "",
                dis = "", hometown = "", background = "", getuiCid = "", oauth;
        int sex;
        /** Notices of comment, like, letter: 0 everyone, 1 friends, 2 nobody; of follow, system: 1 on, 0 off. */
        int[] settings = {0, 0, 1, 1, 0};
    }

    static final class Album {
        long id, owner, created, updated, views;
        String name = "", desc = "", tags = "", cover = "", allowComment = "all";
        boolean isPrivate, like = true, addable = true, memberUp = true;
        final Map<Long, Long> members = new LinkedHashMap<>();   // collaborator -> joined at
        final Map<Long, Long> followers = new LinkedHashMap<>(); // follower -> since
        final Set<Long> applicants = new LinkedHashSet<>();
        final Map<Long, Long> invited = new HashMap<>();         // invitee -> inviter
    }

    /** loopj "memory": a titled chapter of an album. */
    static final class Memory {
        long id, album, member, time;
        String title = "", desc = "", img = "";
    }

    /** loopj "publish" = Volley "Memory": a post with pictures, comments and likes. */
    static final class Publish {
        long id, album, member, time, updated;
        String desc = "", area = "";
    }

    static final class Picture {
        long id, album, publish, member, time;
        String key, type = "image";
        double ratio = 1;
    }

    static final class Comment {
        long id, publish, album, member, replyTo, original, time;
        String text = "";
    }

    static final class Like {
        long id, publish, album, member, time;
        String type = "like";
    }

    /** Notice or private letter; letters are type 6. */
    static final class Msg {
        long id, to, from, keyId, time;
        int type, state;
        String desc = "";
        boolean read;
    }

    static final class Action {
        long id, user, target, album, publish, time;
        String type;
    }

    // message types (loopj MessageBean.type)
    static final int M_COMMENT = 3, M_FOLLOW = 4, M_LIKE = 5, M_LETTER = 6, M_INVITE = 7, M_AGREED = 8,
            M_REJECTED = 9, M_APPLY = 10, M_REMOVED = 11, M_SYSTEM = 12;

    private long seq;
    final Map<Long, Member> members = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> verified = new HashMap<>();
    final Map<Long, Album> albums = new LinkedHashMap<>();
    final Map<Long, Memory> memories = new LinkedHashMap<>();
    final Map<Long, Publish> publishes = new LinkedHashMap<>();
    final Map<Long, Picture> pictures = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Like> likes = new LinkedHashMap<>();
    final Map<Long, Msg> messages = new LinkedHashMap<>();
    final List<Action> actions = new ArrayList<>();
    final Map<Long, Map<Long, Long>> following = new HashMap<>(); // user -> (target -> since)
    final List<String[]> reports = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, Long> qcodes = new HashMap<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Long> upTokens = new HashMap<>();

    long next() {
        return ++seq;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String iso(long seconds) {
        return Instant.ofEpochSecond(seconds).toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String url(String key) {
        if (key == null || key.isEmpty()) return "";
        return key.startsWith("http") ? key : IMG_BASE + key;
    }

    // ---- members, tokens, codes

    Member byPhone(String phone) {
        for (Member m : members.values()) if (!phone.isEmpty() && phone.equals(m.phone)) return m;
        return null;
    }

    Member byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : members.get(id);
    }

    Member member(long id) {
        Member m = members.get(id);
        if (m == null) throw refuse(404, "用户不存在");
        return m;
    }

    Member newMember(String phone, String pwdMd5) {
        Member m = new Member();
        m.id = next();
        m.phone = phone == null ? "" : phone;
        m.pwd = pwdMd5 == null ? "" : pwdMd5.toLowerCase();
        m.created = m.updated = now();
        members.put(m.id, m);
        return m;
    }

    /** Both families share one token per member until it logs out. */
    String login(Member m) {
        if (m.token == null) {
            m.token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(m.token, m.id);
        }
        return m.token;
    }

    void logout(Member m) {
        if (m.token != null) tokens.remove(m.token);
        m.token = null;
    }

    String issueCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(phone, code);
        System.setProperty(BackendStub.CODE_PREFIX + phone, code);
        System.out.println("[backend] SMS to " + phone + ": verify code " + code);
        return code;
    }

    void takeCode(String phone, String code) {
        if (code == null || code.isEmpty()) throw refuse(400, "请输入验证码");
        if (!code.equals(codes.get(phone))) throw refuse(400, "验证码错误");
        codes.remove(phone);
        System.clearProperty(BackendStub.CODE_PREFIX + phone);
    }

    // ---- relations

    boolean follows(long user, long target) {
        return following.getOrDefault(user, Map.of()).containsKey(target);
    }

    List<Member> followingOf(long user) {
        return following.getOrDefault(user, Map.of()).keySet().stream().map(members::get).collect(Collectors.toList());
    }

    List<Member> fansOf(long user) {
        List<Member> out = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, Long>> e : following.entrySet())
            if (e.getValue().containsKey(user)) out.add(members.get(e.getKey()));
        return out;
    }

    Long follow(Member m, long target) {
        member(target);
        if (target == m.id) throw refuse(400, "不能关注自己");
        Map<Long, Long> f = following.computeIfAbsent(m.id, k -> new LinkedHashMap<>());
        if (f.containsKey(target)) return f.get(target);
        long t = now();
        f.put(target, t);
        notice(target, m.id, M_FOLLOW, m.id, "关注了你");
        action("followUser", m.id, target, 0, 0);
        return t;
    }

    void unfollow(Member m, long target) {
        Map<Long, Long> f = following.get(m.id);
        if (f == null || f.remove(target) == null) throw refuse(400, "尚未关注该用户");
    }

    /** 0 none, 1 user follows target, 2 target follows user, 3 both. */
    int userRelation(long user, long target) {
        return (follows(user, target) ? 1 : 0) | (follows(target, user) ? 2 : 0);
    }

    /** 0 none, 1 owner, 2 collaborator, 3 follower. */
    int albumRelation(Album a, long user) {
        return a.owner == user ? 1 : a.members.containsKey(user) ? 2 : a.followers.containsKey(user) ? 3 : 0;
    }

    // ---- albums

    Album album(long id) {
        Album a = albums.get(id);
        if (a == null) throw refuse(404, "相册不存在");
        return a;
    }

    static boolean isMember(Album a, Member m) {
        return m != null && (a.owner == m.id || a.members.containsKey(m.id));
    }

    static boolean canView(Album a, Member m) {
        return !a.isPrivate || isMember(a, m);
    }

    Album viewable(long id, Member m) {
        Album a = album(id);
        if (!canView(a, m)) throw refuse(403, "该相册为私密相册");
        return a;
    }

    Album owned(long id, Member m) {
        Album a = album(id);
        if (a.owner != m.id) throw refuse(403, "只有相册创建者可以操作");
        return a;
    }

    Album newAlbum(Member m) {
        Album a = new Album();
        a.id = next();
        a.owner = m.id;
        a.created = a.updated = now();
        albums.put(a.id, a);
        return a;
    }

    void join(Album a, long user) {
        a.applicants.remove(user);
        a.invited.remove(user);
        if (a.owner == user || a.members.containsKey(user)) return;
        a.members.put(user, now());
        action("collaborateAlbum", user, 0, a.id, 0);
    }

    void leave(Album a, Member by, long user) {
        if (user == a.owner) throw refuse(400, "相册创建者不能退出相册");
        if (by.id != a.owner && by.id != user) throw refuse(403, "只有相册创建者可以移除成员");
        if (a.members.remove(user) == null) throw refuse(400, "该用户不是相册成员");
        if (by.id != user) notice(user, by.id, M_REMOVED, a.id, "你已被移出相册 " + a.name);
    }

    void deleteAlbum(Album a) {
        for (Publish p : publishesOf(x -> x.album == a.id)) deletePublish(p);
        pictures.values().removeIf(p -> p.album == a.id);
        memories.values().removeIf(m -> m.album == a.id);
        actions.removeIf(x -> x.album == a.id);
        albums.remove(a.id);
    }

    /** The album's cover: its own key, else its newest picture ("default" means none). */
    String coverKey(Album a) {
        if (!a.cover.isEmpty() && !a.cover.equals("default")) return a.cover;
        List<Picture> pics = picturesOf(x -> x.album == a.id);
        return pics.isEmpty() ? "" : pics.get(0).key;
    }

    /** The album members that upload into it; owner first. */
    List<Member> albumMembers(Album a) {
        List<Member> out = new ArrayList<>();
        out.add(members.get(a.owner));
        for (Long id : a.members.keySet()) out.add(members.get(id));
        return out;
    }

    // ---- publishes, pictures, comments, likes

    Publish publish(long id) {
        Publish p = publishes.get(id);
        if (p == null) throw refuse(404, "内容不存在或已删除");
        return p;
    }

    Publish newPublish(Member m, Album a, String desc, String area) {
        if (!isMember(a, m)) throw refuse(403, "你不是该相册成员");
        if (a.owner != m.id && !a.memberUp) throw refuse(403, "该相册不允许成员上传");
        Publish p = new Publish();
        p.id = next();
        p.album = a.id;
        p.member = m.id;
        p.desc = desc == null ? "" : desc;
        p.area = area == null ? "" : area;
        p.time = p.updated = now();
        publishes.put(p.id, p);
        a.updated = p.time;
        action("createMemory", m.id, 0, a.id, p.id);
        return p;
    }

    Picture newPicture(Member m, long album, long publish, String key, double ratio) {
        if (key == null || !files.containsKey(key)) throw refuse(400, "图片未上传");
        Picture p = new Picture();
        p.id = next();
        p.album = album;
        p.publish = publish;
        p.member = m.id;
        p.key = key;
        p.ratio = ratio;
        p.time = now();
        pictures.put(p.id, p);
        return p;
    }

    void deletePublish(Publish p) {
        pictures.values().removeIf(x -> x.publish == p.id);
        comments.values().removeIf(x -> x.publish == p.id);
        likes.values().removeIf(x -> x.publish == p.id);
        actions.removeIf(x -> x.publish == p.id);
        publishes.remove(p.id);
    }

    List<Publish> publishesOf(Predicate<Publish> f) {
        List<Publish> out = publishes.values().stream().filter(f).collect(Collectors.toList());
        out.sort(Comparator.comparingLong((Publish p) -> p.id).reversed());
        return out;
    }

    List<Picture> picturesOf(Predicate<Picture> f) {
        List<Picture> out = pictures.values().stream().filter(f).collect(Collectors.toList());
        out.sort(Comparator.comparingLong((Picture p) -> p.id).reversed());
        return out;
    }

    List<Comment> commentsOf(long publish) {
        return comments.values().stream().filter(c -> c.publish == publish).collect(Collectors.toList());
    }

    List<Like> likesOf(long publish) {
        return likes.values().stream().filter(l -> l.publish == publish).collect(Collectors.toList());
    }

    Like likeOf(long publish, long member) {
        for (Like l : likes.values()) if (l.publish == publish && l.member == member) return l;
        return null;
    }

    Comment addComment(Member m, Publish p, String text, long replyTo, long original) {
        Album a = viewable(p.album, m);
        if ("none".equals(a.allowComment) || "collaborators".equals(a.allowComment) && !isMember(a, m))
            throw refuse(403, "该相册不允许评论");
        if (text == null || text.trim().isEmpty()) throw refuse(400, "评论内容不能为空");
        Comment c = new Comment();
        c.id = next();
        c.publish = p.id;
        c.album = p.album;
        c.member = m.id;
        c.text = text;
        c.replyTo = replyTo;
        c.original = original;
        c.time = now();
        comments.put(c.id, c);
        notice(p.member, m.id, M_COMMENT, p.id, text);
        if (replyTo != 0 && replyTo != p.member) notice(replyTo, m.id, M_COMMENT, p.id, text);
        return c;
    }

    Like addLike(Member m, Publish p, String type) {
        Album a = viewable(p.album, m);
        if (!a.like) throw refuse(403, "该相册不允许点赞");
        Like l = new Like();
        l.id = next();
        l.publish = p.id;
        l.album = p.album;
        l.member = m.id;
        l.type = type == null || type.isEmpty() ? "like" : type;
        l.time = now();
        likes.put(l.id, l);
        notice(p.member, m.id, M_LIKE, p.id, "赞了你的时迹");
        return l;
    }

    // ---- notices, actions

    /** Creates a notice unless it is for the sender or the receiver's setting keeps it back (friends follow each other). */
    Msg notice(long to, long from, int type, long keyId, String desc) {
        Member r = members.get(to);
        if (r == null || to == from) return null;
        int setting = type == M_COMMENT ? 0 : type == M_LIKE ? 1 : type == M_FOLLOW ? 2 : type == M_LETTER ? 4 : 3;
        int v = r.settings[setting];
        boolean let = setting == 2 || setting == 3 ? v != 0 : v == 0 || v == 1 && userRelation(to, from) == 3;
        if (!let && type != M_INVITE && type != M_APPLY) return null;
        Msg n = new Msg();
        n.id = next();
        n.to = to;
        n.from = from;
        n.type = type;
        n.keyId = keyId;
        n.desc = desc == null ? "" : desc;
        n.time = now();
        messages.put(n.id, n);
        return n;
    }

    Msg letter(Member m, long to, String text) {
        member(to);
        if (text == null || text.trim().isEmpty()) throw refuse(400, "私信内容不能为空");
        Msg n = notice(to, m.id, M_LETTER, m.id, text);
        if (n == null) throw refuse(403, "对方不接收私信");
        return n;
    }

    void action(String type, long user, long target, long album, long publish) {
        Action x = new Action();
        x.id = next();
        x.type = type;
        x.user = user;
        x.target = target;
        x.album = album;
        x.publish = publish;
        x.time = now();
        actions.add(x);
    }

    /** Answers an invitation (to the invitee) or an application (to the owner); yes = accept. */
    void answer(Member me, Album a, long applicant, boolean yes) {
        if (applicant == 0) { // me answers an invitation
            Long inviter = a.invited.remove(me.id);
            if (inviter == null) throw refuse(400, "没有待处理的邀请");
            if (yes) join(a, me.id);
            notice(inviter, me.id, yes ? M_AGREED : M_REJECTED, a.id, (yes ? "接受了" : "拒绝了") + "加入相册 " + a.name + " 的邀请");
        } else {
            if (a.owner != me.id) throw refuse(403, "只有相册创建者可以审核申请");
            if (!a.applicants.remove(applicant)) throw refuse(400, "没有待处理的申请");
            if (yes) join(a, applicant);
            notice(applicant, me.id, yes ? M_AGREED : M_REJECTED, a.id, (yes ? "同意了" : "拒绝了") + "你加入相册 " + a.name + " 的申请");
        }
        for (Msg n : messages.values())
            if (n.to == me.id && n.keyId == a.id && n.state == 0
                    && (applicant == 0 ? n.type == M_INVITE : n.type == M_APPLY && n.from == applicant))
                n.state = yes ? 1 : 2;
    }

    // ---- images sent inline

    /** member/update and album/default may carry a base64 picture instead of a Qiniu key. */
    String storeInline(String value) {
        if (value == null || value.length() < 200 || value.startsWith("http")) return value;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(value.replaceFirst("^data:[^,]*,", ""));
            String key = "inline_" + next() + ".jpg";
            files.put(key, bytes);
            return key;
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    // ---- JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray a(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static long num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw refuse(400, "参数错误");
        }
    }

    static List<Long> ids(String csv) {
        List<Long> out = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(num(s));
        return out;
    }

    static String str(String s) {
        return s == null ? "" : s;
    }
}
