// Stand-in for the app's backend (not the real service): Qiniu's upload hosts (form upload and the
// resumable mkblk/bput/mkfile upload of qiniu-android-sdk 7.2.3), the image host that serves the
// stored files, the upload tokens the backend hands out, and a tiny DNS responder that answers the
// SDK's own resolver (happy-dns) with 127.0.0.1 for the stand-in's host names.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

final class Qiniu {
    static final String[] SUFFIXES = {"-small", "-background", "-mobile480", "-headImg"};
    private static final Base64.Encoder B64 = Base64.getUrlEncoder();
    /** Resumable upload blocks by context id; kept across requests (and resets: they are short-lived). */
    private static final Map<String, ByteArrayOutputStream> BLOCKS = new HashMap<>();

    private final Store s;

    Qiniu(Store s) {
        this.s = s;
    }

    /** An upload token in Qiniu's shape (access key : sign : policy), valid for an hour. */
    static String token(Store s) {
        long deadline = Store.now() + 3600;
        String policy = Store.o("scope", "shiyi", "deadline", deadline).toString();
        // Qiniu's own tokens carry an HMAC-SHA1 of the encoded policy under a secret key. Here the
        // sign part is 20 random bytes, and a token passes only because it was saved in
        // s.upTokens.
        byte[] sign = new byte[20];
        Store.RANDOM.nextBytes(sign);
        String token = "stand-in:" + B64.encodeToString(sign) + ":" + B64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        s.upTokens.put(token, deadline);
        return token;
    }

    BackendStub.Reply upload(String path, String contentType, String auth, byte[] body) {
        if (path.equals("/") && contentType != null && contentType.startsWith("multipart/form-data")) {
            Map<String, byte[]> parts = multipart(body, contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            String token = text(parts.get("token"));
            byte[] file = parts.get("file");
            if (file == null) return error(400, "file is empty");
            String key = parts.containsKey("key") ? text(parts.get("key")) : hash(file);
            return store(token, key, file);
        }
        String token = auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
        String[] seg = path.split("/");
        if (seg.length >= 3 && seg[1].equals("mkblk") || seg.length >= 4 && seg[1].equals("bput")) {
            BackendStub.Reply bad = checkToken(token);
            if (bad != null) return bad;
            String ctx;
            if (seg[1].equals("mkblk")) {
                ctx = "ctx" + s.next();
                BLOCKS.put(ctx, new ByteArrayOutputStream());
            } else {
                ctx = seg[2];
                if (!BLOCKS.containsKey(ctx) || BLOCKS.get(ctx).size() != Store.num(seg[3])) return error(701, "bad context");
            }
            BLOCKS.get(ctx).writeBytes(body);
            CRC32 crc = new CRC32();
            crc.update(body);
            return reply(200, Store.o("ctx", ctx, "checksum", hash(body), "crc32", crc.getValue(),
                    "offset", BLOCKS.get(ctx).size(), "host", "http://upload.qiniu.com"));
        }
        if (seg.length >= 3 && seg[1].equals("mkfile")) {
            BackendStub.Reply bad = checkToken(token);
            if (bad != null) return bad;
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream b = BLOCKS.remove(ctx.trim());
                if (b == null) return error(701, "bad context");
                all.writeBytes(b.toByteArray());
            }
            if (all.size() != Store.num(seg[2])) return error(400, "file size mismatch");
            String key = hash(all.toByteArray());
            for (int i = 3; i + 1 < seg.length; i += 2)
                if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
            return store(token, key, all.toByteArray());
        }
        return BackendStub.Reply.notFound();
    }

    private BackendStub.Reply store(String token, String key, byte[] file) {
        BackendStub.Reply bad = checkToken(token);
        if (bad != null) return bad;
        byte[] old = s.files.get(key);
        if (old != null && !Arrays.equals(old, file)) return error(614, "file exists");
        s.files.put(key, file);
        return reply(200, Store.o("key", key, "hash", hash(file)));
    }

    private BackendStub.Reply checkToken(String token) {
        Long deadline = token == null ? null : s.upTokens.get(token);
        if (deadline == null) return error(401, "bad token");
        if (deadline < Store.now()) return error(401, "expired token");
        return null;
    }

    private static BackendStub.Reply error(int status, String msg) {
        return reply(status, Store.o("error", msg));
    }

    private static BackendStub.Reply reply(int status, com.google.gson.JsonObject o) {
        BackendStub.Reply r = BackendStub.Reply.json(status, o);
        r.headers.put("X-Reqid", Long.toHexString(Store.RANDOM.nextLong()));
        r.headers.put("X-Log", "stand-in");
        return r;
    }

    /** The image host: a stored key, optionally followed by one of the app's style suffixes. */
    BackendStub.Reply image(String key) {
        byte[] file = s.files.get(key);
        for (int i = 0; file == null && i < SUFFIXES.length; i++)
            if (key.endsWith(SUFFIXES[i])) file = s.files.get(key.substring(0, key.length() - SUFFIXES[i].length()));
        if (file == null) return BackendStub.Reply.notFound();
        String type = file.length > 3 && (file[0] & 0xff) == 0x89 && file[1] == 'P' ? "image/png"
                : file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8 ? "image/jpeg"
                : file.length > 3 && file[0] == 'G' && file[1] == 'I' ? "image/gif" : "application/octet-stream";
        return new BackendStub.Reply(200, type, file);
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String name = part.substring(0, head).replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** Qiniu's etag for a single block: 0x16 + SHA-1, url-safe base64. */
    static String hash(byte[] data) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] tagged = new byte[21];
            tagged[0] = 0x16;
            System.arraycopy(sha, 0, tagged, 1, 20);
            return B64.encodeToString(tagged);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers A queries for the stand-in's names with 127.0.0.1 (NXDOMAIN otherwise). */
    static final class Dns extends Thread {
        private final DatagramSocket socket;
        private final Set<String> names;

        Dns(InetAddress lo, Set<String> names) throws IOException {
            super("backend-stub-dns");
            this.names = names;
            socket = new DatagramSocket(new InetSocketAddress(lo, 53));
            setDaemon(true);
            start();
        }

        void close() {
            socket.close();
        }

        @Override
        public void run() {
            byte[] buf = new byte[512];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    socket.receive(in);
                    ByteBuffer q = ByteBuffer.wrap(in.getData(), 0, in.getLength());
                    int id = q.getShort(0) & 0xffff, pos = 12;
                    StringBuilder name = new StringBuilder();
                    for (int len; (len = buf[pos] & 0xff) != 0; pos += len + 1)
                        name.append(name.length() > 0 ? "." : "").append(new String(buf, pos + 1, len, StandardCharsets.US_ASCII));
                    int qtype = q.getShort(pos + 1) & 0xffff, qEnd = pos + 5;
                    boolean hit = names.contains(name.toString().toLowerCase()) && qtype == 1;
                    ByteBuffer out = ByteBuffer.allocate(qEnd + 16);
                    // A standard DNS server answers NOERROR with no records for a known name
                    // queried with a type other than A. Here any miss, including a non-A query for
                    // a listed name, gets rcode 3 (NXDOMAIN).
                    out.putShort((short) id).putShort((short) (hit ? 0x8180 : 0x8183)).putShort((short) 1)
                            .putShort((short) (hit ? 1 : 0)).putShort((short) 0).putShort((short) 0);
                    out.put(buf, 12, qEnd - 12);
                    if (hit) out.putShort((short) 0xc00c).putShort((short) 1).putShort((short) 1).putInt(60)
                            .putShort((short) 4).put(new byte[]{127, 0, 0, 1});
                    socket.send(new DatagramPacket(out.array(), out.position(), in.getSocketAddress()));
                } catch (IOException | RuntimeException e) {
                    if (!socket.isClosed()) System.out.println("[backend] DNS: " + e);
                }
            }
        }
    }
}
