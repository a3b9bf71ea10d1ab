// Stands in for the platform's server (stand-in for tests and the start command): orders and payment.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Goods and their prices (with a promotion, a coupon, the member price), orders, the user's
 * orders and an order's details, membership plans, and payment. Payment stands in for a billing
 * service: it answers unpaid, so an order stays "INIT"; only test code sets one paid (markPaid).
 * Orders are the Store's (shared with course and live); goods are course.json's and home.json's
 * courses and exam.json's papers; money.json has the rest.
 */
public class MoneyRoutes implements Routes {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(StandInServer server) {
        server.on("getOrderData", MoneyRoutes::orderData);
        server.on("getCommodityPrice", MoneyRoutes::commodityPrice);
        server.on("createAppOrder", MoneyRoutes::createOrder);
        server.on("queryPayType", req -> Reply.ok(Json.copy(data(req).getAsJsonObject("payTypes"))));
        server.on("goToPay", MoneyRoutes::goToPay);
        server.on("checkPaySuccess", MoneyRoutes::checkPay);
        server.on("payAgain", MoneyRoutes::payAgain);
        server.on("getMyOrderList", MoneyRoutes::myOrders);
        server.on("getOrderInfo", MoneyRoutes::orderInfo);
        server.on("queryUserMemberList", req -> Reply.ok(Json.copy(Json.list(data(req), "members"))));
    }

    static JsonObject data(Request req) {
        return req.store().data("money");
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** What shopData ("id-TYPE-count", for a recharge "0-ACCOUNT-amount") buys, priced for the user. */
    static class Item {
        long id;
        String type;
        String name;
        double price;
        double memberPrice;

        double payable() {
            return memberPrice > 0 ? memberPrice : price;
        }
    }

    static Item item(Request req, Store.User u, String shopData) {
        String[] parts = shopData.split("-");
        Item it = new Item();
        try {
            it.id = Long.parseLong(parts[0]);
            it.type = parts[1];
            double count = Double.parseDouble(parts[2]);
            if (parts.length != 3 || count <= 0) {
                throw new NumberFormatException();
            }
            if ("ACCOUNT".equals(it.type)) {
                JsonObject r = data(req).getAsJsonObject("recharge");
                if (count < Json.num(r, "min", 1) || count > Json.num(r, "max", 10000)) {
                    throw Reply.refuse("充值金额应在" + Json.num(r, "min", 1) + "到" + Json.num(r, "max", 10000) + "元之间");
                }
                it.name = "账户余额充值";
                it.price = round(count);
                return it;
            }
        } catch (RuntimeException e) {
            if (e instanceof Reply.Refusal) {
                throw e;
            }
            throw Reply.refuse("参数错误：shopData");
        }
        JsonObject g = null;
        if ("COURSE".equals(it.type)) {
            g = HomeRoutes.course(req, it.id);
        } else if ("MEMBER".equals(it.type)) {
            g = Json.find(Json.list(data(req), "members"), "id", it.id);
        } else if ("EXAM".equals(it.type)) {
            g = Json.find(Json.list(req.store().data("exam"), "papers"), "id", it.id);
            g = g != null ? g : Json.find(Json.list(req.store().data("home"), "examPapers"), "id", it.id);
        }
        if (g == null) {
            throw Reply.refuse("商品不存在");
        }
        it.name = Json.str(g, "courseName", Json.str(g, "title", Json.str(g, "name", "")));
        it.price = HomeRoutes.price(g, g.has("realPrice") ? "realPrice" : "price");
        it.memberPrice = u.memberUser ? HomeRoutes.price(g, "memberPrice") : 0;
        return it;
    }

    /** The promotion running on the goods, or null. */
    static JsonObject activity(Request req, Item it) {
        for (JsonElement e : Json.list(data(req), "activities")) {
            JsonObject a = e.getAsJsonObject();
            if (it.type.equals(Json.str(a, "type", "")) && a.getAsJsonArray("goodsIds").contains(Json.tree(it.id))) {
                return a;
            }
        }
        return null;
    }

    /** The user's coupons (me.json) that are unused, current and reach their minimum at price. */
    static List<JsonObject[]> coupons(Request req, Store.User u, double price) {
        List<JsonObject[]> list = new ArrayList<>();
        JsonObject me = req.store().data("me");
        for (JsonElement e : Json.list(me, "userCoupons")) {
            JsonObject uc = e.getAsJsonObject();
            JsonObject c = Json.find(Json.list(me, "coupons"), "id", Json.num(uc, "couponId", 0));
            if (Json.num(uc, "userId", 0) == u.id && Json.num(uc, "status", 0) == 1 && c != null
                    && MeRoutes.current(c) && price >= Json.num(c, "limitAmount", 0)) {
                list.add(new JsonObject[]{uc, c});
            }
        }
        return list;
    }

    static String code(JsonObject[] coupon) {
        return Json.num(coupon[1], "id", 0) + "-" + Json.num(coupon[0], "userId", 0);
    }

    /** The price to pay: [before discounts, discount, to pay]; an unusable promotion or coupon is refused. */
    static double[] price(Request req, Store.User u, Item it, String activityId, String couponCode, JsonObject[][] couponOut) {
        double base = it.payable();
        double discount = 0;
        if (activityId != null && !activityId.isEmpty() && !"0".equals(activityId)) {
            JsonObject a = activity(req, it);
            if (a == null || !activityId.equals(String.valueOf(Json.num(a, "id", 0)))) {
                throw Reply.refuse("该商品不参加此活动");
            }
            discount += HomeRoutes.price(a, "discount");
        }
        if (couponCode != null && !couponCode.isEmpty()) {
            JsonObject[] found = null;
            for (JsonObject[] c : coupons(req, u, base)) {
                if (code(c).equals(couponCode)) {
                    found = c;
                }
            }
            if (found == null) {
                throw Reply.refuse("优惠券不可用");
            }
            discount += HomeRoutes.price(found[1], "amount");
            couponOut[0] = found;
        }
        double pay = round(Math.max(0, base - discount));
        return new double[]{base, round(base - pay), pay};
    }

    static Object orderData(Request req) {
        Store.User u = HomeRoutes.owner(req);
        Item it = item(req, u, req.need("shopData"));
        JsonArray codes = new JsonArray();
        for (JsonObject[] c : coupons(req, u, it.payable())) {
            codes.add(Json.obj("code", code(c), "coupon", Json.obj("title", Json.str(c[1], "couponName", ""),
                    "amount", HomeRoutes.price(c[1], "amount"), "limitPrice", HomeRoutes.price(c[1], "limitAmount"),
                    "endTime", Json.str(c[1], "endTime", ""))));
        }
        JsonObject a = activity(req, it);
        return Reply.ok(Json.obj("shopName", it.name,
                "orderPrice", Json.obj("sumPrice", it.price, "memberPrice", it.memberPrice, "realPrice", it.payable()),
                "couponCodeList", codes,
                "activity", a == null ? null : Json.obj("id", Json.num(a, "id", 0), "title", Json.str(a, "title", "")),
                "balance", balance(req, u.id)));
    }

    static Object commodityPrice(Request req) {
        Store.User u = HomeRoutes.owner(req);
        Item it = item(req, u, req.need("shopData"));
        double[] p = price(req, u, it, req.str("activityId"), req.str("couponCode"), new JsonObject[1][]);
        return Reply.ok(Json.obj("sumDiscountPrice", p[1], "sumRealPrice", p[2]));
    }

    static double balance(Request req, long userId) {
        JsonObject b = data(req).getAsJsonObject("balances");
        return b.has(String.valueOf(userId)) ? b.get(String.valueOf(userId)).getAsDouble() : 0;
    }

    static Object createOrder(Request req) {
        Store s = req.store();
        Store.User u = HomeRoutes.owner(req);
        String payType = req.need("payType");
        if (!payType.matches("ALIPAY|WEIXIN|ACCOUNT")) {
            return Reply.fail("请选择支付方式");
        }
        Item it = item(req, u, req.need("shopData"));
        if ("ACCOUNT".equals(it.type) && "ACCOUNT".equals(payType)) {
            return Reply.fail("充值不能使用余额支付");
        }
        JsonObject[][] coupon = new JsonObject[1][];
        double[] p = price(req, u, it, req.str("activityId"), req.str("couponCode"), coupon);
        Store.Order o = new Store.Order();
        o.id = s.nextId();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + o.id;
        o.userId = u.id;
        o.payType = payType;
        o.createTime = System.currentTimeMillis();
        o.sumPrice = p[0];
        o.couponPrice = p[1];
        o.price = p[2];
        o.couponCode = coupon[0] == null ? null : code(coupon[0]);
        o.activityId = req.num("activityId", 0);
        Store.Goods g = new Store.Goods(it.type, it.id);
        g.name = it.name;
        g.price = it.price;
        o.goods.add(g);
        s.orders.add(o);
        return Reply.ok("订单创建成功", Json.obj("orderNo", o.orderNo, "realPrice", o.price));
    }

    static Store.Order order(Request req, Store.User u, String orderNo) {
        for (Store.Order o : req.store().orders) {
            if (o.userId == u.id && o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        throw Reply.refuse("订单不存在");
    }

    /**
     * The billing service: it takes the request and answers that the payment is not confirmed, so
     * the order stays unpaid (success false); a paid order (set by test code) answers paid.
     */
    static Object goToPay(Request req) {
        Store.Order o = order(req, HomeRoutes.owner(req), req.need("orderNo"));
        if (!req.need("payType").matches("ALIPAY|WEIXIN|ACCOUNT")) {
            return Reply.fail("请选择支付方式");
        }
        JsonObject state = Json.obj("orderNo", o.orderNo, "states", o.status);
        return "SUCCESS".equals(o.status) ? Reply.ok("订单已支付", state)
                : Reply.ok("支付未完成：支付服务没有确认付款", state).with("success", false);
    }

    static Object checkPay(Request req) {
        Store.Order o = order(req, HomeRoutes.owner(req), req.need("orderNo"));
        return Reply.ok("SUCCESS".equals(o.status) ? "支付成功" : "订单未支付", Json.obj("orderNo", o.orderNo, "states", o.status));
    }

    static JsonArray lines(Store.Order o) {
        JsonArray a = new JsonArray();
        for (Store.Goods g : o.goods) {
            a.add(Json.obj("shopName", g.name, "shopType", g.type, "price", g.price));
        }
        return a;
    }

    static Object payAgain(Request req) {
        Store.Order o = order(req, HomeRoutes.owner(req), req.need("orderNo"));
        if (!"INIT".equals(o.status)) {
            return Reply.fail("SUCCESS".equals(o.status) ? "订单已支付" : "订单已取消");
        }
        return Reply.ok(Json.obj("orderNo", o.orderNo, "realPrice", o.price, "orderDetailsList", lines(o),
                "balance", balance(req, o.userId)));
    }

    static Object myOrders(Request req) {
        Store.User u = HomeRoutes.owner(req);
        int page = Math.max(1, req.integer("page", 1));
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : req.store().orders) {
            if (o.userId == u.id) {
                mine.add(0, o);
            }
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        JsonArray list = new JsonArray();
        for (Store.Order o : mine.subList(Math.min(mine.size(), (page - 1) * PAGE_SIZE), Math.min(mine.size(), page * PAGE_SIZE))) {
            list.add(Json.obj("id", o.id, "orderNo", o.orderNo, "createTime", f.format(new Date(o.createTime)),
                    "sumPrice", o.sumPrice, "couponPrice", o.couponPrice, "realPrice", o.price, "states", o.status,
                    "orderDetailsList", lines(o)));
        }
        return Reply.ok(Json.obj("totalCount", mine.size(), "list", list));
    }

    /** The courses a paid order opened and the coupon used on it. */
    static Object orderInfo(Request req) {
        Store.User u = HomeRoutes.owner(req);
        long id = req.num("orderId");
        for (Store.Order o : req.store().orders) {
            if (o.userId == u.id && o.id == id) {
                JsonArray courses = new JsonArray();
                JsonArray coupons = new JsonArray();
                for (Store.Goods g : o.goods) {
                    if ("SUCCESS".equals(o.status) && "COURSE".equals(g.type)) {
                        courses.add(Json.obj("name", g.name));
                    }
                }
                JsonObject c = o.couponCode == null ? null : Json.find(Json.list(req.store().data("me"), "coupons"),
                        "id", Long.parseLong(o.couponCode.split("-")[0]));
                if (c != null) {
                    coupons.add(Json.obj("name", Json.str(c, "couponName", "")));
                }
                return Reply.ok(Json.obj("courseList", courses, "couponList", coupons));
            }
        }
        return Reply.fail("订单不存在");
    }

    /**
     * For test code only (a real payment never reaches the stand-in): the order is paid — a
     * recharge adds to the balance, a membership makes the user a member, a balance payment takes
     * from the balance, and the coupon is used.
     */
    public static void markPaid(Store s, String orderNo) {
        synchronized (s) {
            for (Store.Order o : s.orders) {
                if (o.orderNo.equals(orderNo) && "INIT".equals(o.status)) {
                    o.status = "SUCCESS";
                    JsonObject balances = s.data("money").getAsJsonObject("balances");
                    String uid = String.valueOf(o.userId);
                    double balance = balances.has(uid) ? balances.get(uid).getAsDouble() : 0;
                    for (Store.Goods g : o.goods) {
                        if ("ACCOUNT".equals(g.type)) {
                            balance += g.price;
                        } else if ("MEMBER".equals(g.type) && s.userById(o.userId) != null) {
                            s.userById(o.userId).memberUser = true;
                        }
                    }
                    if ("ACCOUNT".equals(o.payType)) {
                        balance -= o.price;
                    }
                    balances.addProperty(uid, round(balance));
                    if (o.couponCode != null) {
                        for (JsonElement e : Json.list(s.data("me"), "userCoupons")) {
                            JsonObject uc = e.getAsJsonObject();
                            if (o.couponCode.equals(Json.num(uc, "couponId", 0) + "-" + Json.num(uc, "userId", 0))) {
                                uc.addProperty("status", 2);
                            }
                        }
                    }
                }
            }
        }
    }
}
