// Stands in for the platform's server (stand-in for tests and the start command): its state.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's state, in memory: the data files (standin/<area>.json, one per area), the
 * tenants and users of core.json, sessions and the SMS/e-mail codes it issued. The server runs
 * every handler while holding this object's lock; test code that changes state does the same
 * (synchronized (store) {...}) or calls a synchronized method.
 */
public class Store {

    private final Map<String, JsonObject> data = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final SecureRandom random = new SecureRandom();
    /** when the store was made: "{today-N}" in a data file is the day (yyyy-MM-dd) N days before */
    private final long started = System.currentTimeMillis();

    public final List<Tenant> tenants = new ArrayList<>();
    public final List<User> users = new ArrayList<>();

    /** session id → user id, for the sessions that are still valid */
    private final Map<String, Long> sessions = new HashMap<>();
    /** session ids that ended because the same user logged in again elsewhere */
    private final Set<String> replacedSessions = new HashSet<>();
    /** phone number or e-mail → the last code sent there */
    private final Map<String, String> codes = new HashMap<>();

    // core: pop-ups shown per device — popupSloganDetailId → [popup id, mobileId, closed]
    final Map<String, AdShow> adShows = new HashMap<>();

    // course (orders, shared with live and money): every order the stand-in took. An order is a
    // purchase only once paid (status "SUCCESS"): a free order is paid when it is made; a paid
    // order stays "INIT", because the payment stand-in answers unpaid (only test code sets one paid).
    public final List<Order> orders = new ArrayList<>();

    /** True when the user has a paid order that holds the goods (type "COURSE", "LIVE", "MEMBER"...). */
    public synchronized boolean bought(long userId, String goodsType, long goodsId) {
        return paidOrder(userId, goodsType, goodsId) != null;
    }

    /** The user's latest paid order that holds the goods, or null. */
    public synchronized Order paidOrder(long userId, String goodsType, long goodsId) {
        Order found = null;
        for (Order o : orders) {
            if (o.userId == userId && "SUCCESS".equals(o.status) && o.holds(goodsType, goodsId)) {
                found = o;
            }
        }
        return found;
    }

    /** An order: the goods it holds, who made it, its price and state. */
    public static class Order {
        public String orderNo;
        public long userId;
        /** "INIT" made and not paid, "SUCCESS" paid, "CANCEL" cancelled */
        public String status = "INIT";
        public String payType;
        public double price;
        /** milliseconds */
        public long createTime;
        /** the goods: [type, id] pairs, e.g. ["COURSE", 12] */
        public final List<Goods> goods = new ArrayList<>();

        // money: the order's id (OrderDetailActivity asks by it), its price before discounts, the discount
        // of coupon and promotion, and the coupon and promotion used
        public long id;
        public double sumPrice;
        public double couponPrice;
        public String couponCode;
        public long activityId;

        public boolean holds(String type, long id) {
            for (Goods g : goods) {
                if (g.type.equals(type) && g.id == id) {
                    return true;
                }
            }
            return false;
        }
    }

    /** One line of an order. */
    public static class Goods {
        public final String type;
        public final long id;

        // money: the goods' name and price when ordered
        public String name;
        public double price;

        public Goods(String type, long id) {
            this.type = type;
            this.id = id;
        }
    }

    // account: third-party logins still waiting for a phone number (session id → login), when
    // each SMS/e-mail code was sent (they expire), first steps of phone/e-mail changes that passed
    // ("userId:mobile" or "userId:email" → the code used), new users who still choose subjects
    public final Map<String, AccountRoutes.ThirdLogin> thirdLogins = new HashMap<>();
    public final Map<String, Long> codeSentAt = new HashMap<>();
    public final Map<String, String> changeSteps = new HashMap<>();
    public final Set<Long> choosingSubjects = new HashSet<>();

    // account: pictures users uploaded (avatars), served as /files/<name>
    public final Map<String, byte[]> uploads = new HashMap<>();

    /** A store loaded from the data files on the class path (standin/*.json). */
    public static Store load() {
        Store s = new Store();
        JsonObject core = s.data("core");
        for (JsonElement e : Json.list(core, "tenants")) {
            s.tenants.add(Json.GSON.fromJson(e, Tenant.class));
        }
        for (JsonElement e : Json.list(core, "users")) {
            User u = Json.GSON.fromJson(e, User.class);
            s.users.add(u);
            s.ids.set(Math.max(s.ids.get(), u.id));
        }
        return s;
    }

    /**
     * The parsed data file standin/<area>.json, read once per store (an empty object when the
     * area has none). It is this store's own copy: a handler may change it (e.g. add an order).
     */
    public synchronized JsonObject data(String area) {
        JsonObject o = data.get(area);
        if (o == null) {
            o = readResource("standin/" + area + ".json", started);
            data.put(area, o);
        }
        return o;
    }

    private static JsonObject readResource(String path, long started) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return new JsonObject();
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[8192];
            for (int n; (n = r.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
            Matcher m = Pattern.compile("\\{today-(\\d+)}").matcher(text);
            StringBuffer dated = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(dated, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                        .format(new Date(started - Long.parseLong(m.group(1)) * 24 * 3600 * 1000)));
            }
            m.appendTail(dated);
            return new JsonParser().parse(dated.toString()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    /** A new id, larger than every id in the data files' users. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    // ---- tenants

    /** The tenant whose key (sinkey) is given, or null. */
    public synchronized Tenant tenantByKey(String sinkey) {
        for (Tenant t : tenants) {
            if (t.sinkey != null && t.sinkey.equals(sinkey)) {
                return t;
            }
        }
        return null;
    }

    public synchronized Tenant tenantById(long id) {
        for (Tenant t : tenants) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    // ---- users

    public synchronized User userById(long id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** The user whose mobile number or e-mail is the given account, or null. */
    public synchronized User userByAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (account.equals(u.mobile) || account.equalsIgnoreCase(u.email == null ? "" : u.email)) {
                return u;
            }
        }
        return null;
    }

    /** Adds a new user and gives it an id. */
    public synchronized User addUser(User u) {
        u.id = nextId();
        users.add(u);
        return u;
    }

    // ---- sessions

    /** Starts a session for the user; an earlier session of that user ends (replaced). */
    public synchronized String login(User u) {
        for (Map.Entry<String, Long> e : new ArrayList<>(sessions.entrySet())) {
            if (e.getValue() == u.id) {
                sessions.remove(e.getKey());
                replacedSessions.add(e.getKey());
            }
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, u.id);
        return sessionId;
    }

    /** Ends the session (log out). */
    public synchronized void logout(String sessionId) {
        if (sessionId != null) {
            sessions.remove(sessionId);
        }
    }

    /** The user of a valid session, or null. */
    public synchronized User userOf(String sessionId) {
        Long id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : userById(id);
    }

    /** True when the session ended because its user logged in again (another device). */
    public synchronized boolean replaced(String sessionId) {
        return sessionId != null && replacedSessions.contains(sessionId);
    }

    // ---- SMS / e-mail codes

    /** Issues a new 6-digit code for a phone number or e-mail (replacing an earlier one). */
    public synchronized String issueCode(String target) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(target, code);
        return code;
    }

    /** True, and the code is used up, when code is the one last issued for target. */
    public synchronized boolean takeCode(String target, String code) {
        String issued = codes.get(target);
        if (issued != null && issued.equals(code)) {
            codes.remove(target);
            return true;
        }
        return false;
    }

    /** The code last issued for target and not yet used (what the SMS/e-mail would carry), or null. */
    public synchronized String lastCode(String target) {
        return codes.get(target);
    }

    // ---- pop-up adverts

    /** True when the app reported that showing of the advert closed (ADClose). */
    public synchronized boolean adClosed(String popupSloganDetailId) {
        AdShow show = adShows.get(popupSloganDetailId);
        return show != null && show.closed;
    }

    // ---- shapes of core.json

    /** A tenant (shop) of the platform. */
    public static class Tenant {
        public long id;
        public String shopName;
        public String sinkey;
        public String mobileDomain;
        public String liveKey;
        /** switched off by the platform */
        public boolean offline;
        /** yyyy-MM-dd; after this day the tenant counts as offline */
        public String expireDate;
        /** the navigation type the app reads (a run of digits) */
        public String navType;
        /** the bottom tabs: site, name, imgurl, url, webView */
        public JsonArray navigation;

        /** The app's "validity" flag: true when the tenant is offline or past its expiry day. */
        public boolean validity() {
            if (offline) {
                return true;
            }
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            return expireDate != null && !expireDate.isEmpty() && today.compareTo(expireDate) > 0;
        }
    }

    /** A user of the tenant's school. */
    public static class User {
        public long id;
        public String mobile;
        public String email;
        public String password;
        public String nickname;
        public String realName;
        public String avatar;
        /** 0 unknown, 1 male, 2 female */
        public int gender;
        public String birthday;
        /** the user's signature line */
        public String userInfo;
        /** 0 normal, 1 frozen */
        public int userStatus;
        public boolean memberUser;
        public boolean agentUser;
    }

    /** One pop-up advert shown to one device. */
    static class AdShow {
        final long popupId;
        final String mobileId;
        boolean closed;

        AdShow(long popupId, String mobileId) {
            this.popupId = popupId;
            this.mobileId = mobileId;
        }
    }
}
