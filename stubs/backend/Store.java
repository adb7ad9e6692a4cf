// Stand-in for the app backend's database: the in-memory state behind BackendServer, seeded
// from /backend/seed.json on the classpath, with a placeholder picture (one solid colour each)
// for every file the seed names.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Members, venues, goods, orders and the rest as JsonObject rows keyed by "Id"; every read and
 * write goes through the server's single lock.
 */
class Store {

    final String clientId;
    final String clientSecret;
    final long tokenLifetimeMs;

    final List<JsonObject> members;
    final List<JsonObject> venues;
    final List<JsonObject> teachers;
    final List<JsonObject> courses;
    final List<JsonObject> classRecords;
    final List<JsonObject> cards;
    final List<JsonObject> bookings;
    final List<JsonObject> signIns;
    final List<JsonObject> courseGoods;
    final List<JsonObject> categories;
    final List<JsonObject> standards;
    final List<String> storageMethods;
    final List<String> hotKeywords;
    final List<JsonObject> goods;
    final List<JsonObject> goodsComments;
    final List<JsonObject> news;
    final List<JsonObject> banners;
    final List<JsonObject> covers;
    final List<JsonObject> dynamics;
    final List<JsonObject> comments;
    final List<JsonObject> likes;
    final List<JsonObject> visits;
    final List<JsonObject> addresses;
    final List<JsonObject> orders;
    final List<JsonObject> applications = new ArrayList<>();
    final JsonObject customerService;

    /** Mobile to the last code sent to it. */
    final Map<String, String> codes = new HashMap<>();
    /** Access token to {MemberId, Expires}. */
    final Map<String, long[]> accessTokens = new HashMap<>();
    /** Refresh token to member id. */
    final Map<String, Long> refreshTokens = new HashMap<>();
    /** Upload key to the token that may write it, and key to stored bytes. */
    final Map<String, String> uploadTokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    /** Member id to its IM token. */
    final Map<Long, String> imTokens = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Store() {
        JsonObject seed = readSeed();
        JsonObject client = seed.getAsJsonObject("Client");
        clientId = client.get("Id").getAsString();
        clientSecret = client.get("Secret").getAsString();
        tokenLifetimeMs = seed.get("TokenLifetimeSeconds").getAsLong() * 1000L;
        members = rows(seed, "Members");
        venues = rows(seed, "Venues");
        teachers = rows(seed, "Teachers");
        courses = rows(seed, "Courses");
        classRecords = rows(seed, "ClassRecords");
        cards = rows(seed, "Cards");
        bookings = rows(seed, "Bookings");
        signIns = rows(seed, "SignIns");
        courseGoods = rows(seed, "CourseGoods");
        categories = rows(seed, "Categories");
        standards = rows(seed, "Standards");
        storageMethods = strings(seed, "StorageMethods");
        hotKeywords = strings(seed, "HotKeywords");
        goods = rows(seed, "Goods");
        goodsComments = rows(seed, "GoodsComments");
        news = rows(seed, "News");
        banners = rows(seed, "Banners");
        covers = rows(seed, "Covers");
        dynamics = rows(seed, "Dynamics");
        comments = rows(seed, "Comments");
        likes = rows(seed, "Likes");
        visits = new ArrayList<>();
        addresses = rows(seed, "Addresses");
        customerService = seed.getAsJsonObject("CustomerService");
        orders = rows(seed, "Orders");

        // Relative seed times ("DaysAgo", "HoursAgo", "BoughtDaysAgo", "Day") become absolute
        // times from the start of this server.
        long now = System.currentTimeMillis();
        for (List<JsonObject> list : lists(news, goods, goodsComments, dynamics, comments, likes, signIns, orders)) {
            for (JsonObject o : list) {
                long ago = o.has("DaysAgo") ? o.get("DaysAgo").getAsLong() * 86400000L
                        : o.has("HoursAgo") ? o.get("HoursAgo").getAsLong() * 3600000L : 0L;
                o.addProperty("Time", now - ago);
            }
        }
        for (JsonObject o : orders) {
            o.addProperty("OrderCode", format(o.get("Time").getAsLong(), "yyyyMMddHHmmss") + o.get("Id").getAsInt());
        }
        for (JsonObject c : cards) {
            c.addProperty("BuyTime", now - c.get("BoughtDaysAgo").getAsLong() * 86400000L);
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        for (JsonObject r : classRecords) {
            r.addProperty("Date", today.getTimeInMillis() + r.get("Day").getAsLong() * 86400000L);
        }
        for (JsonObject l : likes) {
            l.addProperty("Id", nextId());
        }
        for (JsonObject c : comments) {
            c.addProperty("Id", nextId());
        }
        List<String> pictures = new ArrayList<>();
        collectPictures(seed, pictures);
        for (int i = 0; i < pictures.size(); i++) {
            String key = pictures.get(i);
            String format = key.endsWith(".png") ? "png" : "jpeg";
            files.put(key, placeholder(Color.HSBtoRGB(i / (float) pictures.size(), 0.5f, 0.85f), format));
            fileTypes.put(key, "image/" + format);
        }
    }

    /** The "files/..." keys the seed names, each once, in the order they first appear. */
    private static void collectPictures(JsonElement e, List<String> keys) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                collectPictures(entry.getValue(), keys);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collectPictures(item, keys);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("files/") && !keys.contains(e.getAsString())) {
            keys.add(e.getAsString());
        }
    }

    /** A small picture of one solid colour, encoded in the given ImageIO format. */
    private static byte[] placeholder(int rgb, String format) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject readSeed() {
        InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IllegalStateException("/backend/seed.json not on the classpath");
        }
        try {
            return JsonParser.parseReader(new InputStreamReader(in, Charset.forName("UTF-8"))).getAsJsonObject();
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static List<JsonObject> rows(JsonObject seed, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<String> strings(JsonObject seed, String name) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsString());
        }
        return list;
    }

    @SafeVarargs
    private static List<List<JsonObject>> lists(List<JsonObject>... all) {
        List<List<JsonObject>> result = new ArrayList<>();
        for (List<JsonObject> l : all) {
            result.add(l);
        }
        return result;
    }

    int nextId() {
        return nextId++;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    String randomCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    // ---- lookups ----

    static JsonObject byId(List<JsonObject> list, long id) {
        for (JsonObject o : list) {
            if (o.has("Id") && o.get("Id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject memberByMobile(String mobile) {
        for (JsonObject m : members) {
            if (m.get("UserName").getAsString().equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    /** Member id behind a live access token, or 0 when unknown or expired. */
    long memberOfToken(String token) {
        long[] t = accessTokens.get(token);
        if (t == null) {
            return 0;
        }
        if (t[1] < System.currentTimeMillis()) {
            accessTokens.remove(token);
            return 0;
        }
        return t[0];
    }

    /** Issues a fresh access/refresh pair for the member. */
    String[] issueTokens(long memberId) {
        String access = randomHex(24);
        String refresh = randomHex(24);
        accessTokens.put(access, new long[]{memberId, System.currentTimeMillis() + tokenLifetimeMs});
        refreshTokens.put(refresh, memberId);
        return new String[]{access, refresh};
    }

    static boolean follows(JsonObject member, long otherId) {
        for (JsonElement e : member.getAsJsonArray("Follows")) {
            if (e.getAsLong() == otherId) {
                return true;
            }
        }
        return false;
    }

    int fansCount(long memberId) {
        int n = 0;
        for (JsonObject m : members) {
            if (follows(m, memberId)) {
                n++;
            }
        }
        return n;
    }

    int dynamicCount(long memberId) {
        int n = 0;
        for (JsonObject d : dynamics) {
            if (d.get("Publisher").getAsLong() == memberId) {
                n++;
            }
        }
        return n;
    }

    List<JsonObject> objectRows(List<JsonObject> list, int type, long objectId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : list) {
            if (o.get("ObjectType").getAsInt() == type && o.get("ObjectId").getAsLong() == objectId) {
                result.add(o);
            }
        }
        return result;
    }

    JsonObject likeOf(int type, long objectId, long memberId) {
        for (JsonObject l : objectRows(likes, type, objectId)) {
            if (l.get("LikeMan").getAsLong() == memberId) {
                return l;
            }
        }
        return null;
    }

    static JsonArray array(List<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            if (v instanceof JsonElement) {
                a.add((JsonElement) v);
            } else if (v instanceof Number) {
                a.add((Number) v);
            } else {
                a.add(String.valueOf(v));
            }
        }
        return a;
    }

    // ---- date strings, in the forms the screens read ----

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    static String dateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }
}
