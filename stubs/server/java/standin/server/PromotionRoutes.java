// Stands in for the platform's server (stand-in for tests and the start command): promoters and income.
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
 * Promoter applications (state in me.json's agentStatus: 1 waiting, 2 approved), payout
 * accounts, available income and settlements (cash-outs), income records and Q&A income moved to
 * the balance (money.json's balances). promotion.json has the accounts, incomes and settlements.
 */
public class PromotionRoutes implements Routes {

    @Override
    public void register(StandInServer server) {
        server.on("openExtension", PromotionRoutes::promoterCount);
        server.on("openAgentUser", PromotionRoutes::apply);
        server.on("queryAgentUserAccount", PromotionRoutes::accounts);
        server.on("bindAgentAccount", PromotionRoutes::bindAccount);
        server.on("countAvailableIncome", req -> Reply.ok(available(req, agent(req), "AGENT")));
        server.on("settlementIncomeInfo", PromotionRoutes::settle);
        server.on("querySettlementList", PromotionRoutes::settlements);
        server.on("queryAgentIncome", PromotionRoutes::agentIncome);
        server.on("querySettlementDetail", PromotionRoutes::settlementDetail);
        server.on("queryQaGains", PromotionRoutes::qaGains);
        server.on("cashQaGains", PromotionRoutes::cashQa);
    }

    static JsonObject data(Request req) {
        return req.store().data("promotion");
    }

    /** 0 not applied, 1 waiting, 2 approved, 3 refused (as checkAgentUser answers). */
    static long agentState(Request req, Store.User u) {
        JsonObject states = req.store().data("me").getAsJsonObject("agentStatus");
        String id = String.valueOf(u.id);
        return states != null && states.has(id) ? states.get(id).getAsLong() : (u.agentUser ? 2 : 0);
    }

    /** The logged-in user asked about by agentId, who has to be an approved promoter. */
    static Store.User agent(Request req) {
        Store.User u = req.needUser();
        if (req.num("agentId") != u.id) {
            throw Reply.refuse("无权查看其他用户的数据");
        }
        return promoter(req, u);
    }

    static Store.User promoter(Request req, Store.User u) {
        if (agentState(req, u) != 2) {
            throw Reply.refuse("您还不是推广员");
        }
        return u;
    }

    static Object promoterCount(Request req) {
        int count = 0;
        for (Store.User u : req.store().users) {
            if (agentState(req, u) == 2) {
                count++;
            }
        }
        return Reply.ok(count);
    }

    static Object apply(Request req) {
        Store.User u = HomeRoutes.owner(req);
        long state = agentState(req, u);
        if (state == 2 || state == 1) {
            return Reply.fail(state == 2 ? "您已是推广员" : "您的推广员申请正在审核中");
        }
        JsonObject me = req.store().data("me");
        if (!me.has("agentStatus")) {
            me.add("agentStatus", new JsonObject());
        }
        me.getAsJsonObject("agentStatus").addProperty(String.valueOf(u.id), 1);
        return Reply.ok("申请成功，请耐心等待审核", null);
    }

    static List<JsonObject> rows(Request req, String list, Store.User u, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Json.list(data(req), list)) {
            JsonObject o = e.getAsJsonObject();
            if (Json.num(o, "userId", 0) == u.id && (kind == null || kind.equals(Json.str(o, "kind", "")))) {
                rows.add(0, o);
            }
        }
        return rows;
    }

    /** Payout accounts by kind ("WEIXIN", "ALIPAY"); no entity while none is bound. */
    static Object accounts(Request req) {
        Store.User u = promoter(req, HomeRoutes.owner(req));
        JsonObject map = new JsonObject();
        for (JsonObject a : rows(req, "accounts", u, null)) {
            map.add(Json.num(a, "accountType", 0) == 2 ? "WEIXIN" : "ALIPAY", Json.obj("id", Json.num(a, "id", 0),
                    "account", Json.str(a, "account", ""), "accountType", Json.num(a, "accountType", 0)));
        }
        return Reply.ok(map.size() == 0 ? null : map);
    }

    static Object bindAccount(Request req) {
        Store.User u = promoter(req, HomeRoutes.owner(req));
        long type = req.num("accountType");
        if (type != 1 && type != 2) {
            return Reply.fail("参数错误：accountType");
        }
        JsonObject account = null;
        for (JsonObject a : rows(req, "accounts", u, null)) {
            if (Json.num(a, "accountType", 0) == type) {
                account = a;
            }
        }
        if (account == null) {
            account = Json.obj("id", req.store().nextId(), "userId", u.id, "accountType", type);
            Json.list(data(req), "accounts").add(account);
        }
        account.addProperty("account", req.need("account").trim());
        account.addProperty("name", req.need("name").trim());
        return Reply.ok("绑定成功", null);
    }

    static double sum(List<JsonObject> incomes, long settlementId) {
        double sum = 0;
        for (JsonObject i : incomes) {
            if (settlementId == Long.MIN_VALUE || Json.num(i, "settlementId", 0) == settlementId) {
                sum += HomeRoutes.price(i, "price");
            }
        }
        return MoneyRoutes.round(sum);
    }

    static double available(Request req, Store.User u, String kind) {
        return sum(rows(req, "incomes", u, kind), 0);
    }

    /** Settles all income not settled yet to the promoter's account of the type (waits to be paid out). */
    static Object settle(Request req) {
        Store.User u = promoter(req, HomeRoutes.owner(req));
        long type = req.num("accountType");
        JsonObject account = null;
        for (JsonObject a : rows(req, "accounts", u, null)) {
            if (Json.num(a, "accountType", 0) == type) {
                account = a;
            }
        }
        if (account == null) {
            return Reply.fail("请先绑定结算账户");
        }
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject i : rows(req, "incomes", u, "AGENT")) {
            if (Json.num(i, "settlementId", 0) == 0) {
                open.add(0, i);
            }
        }
        double price = sum(open, 0);
        if (price <= 0) {
            return Reply.fail("暂无可结算的收益");
        }
        long id = req.store().nextId();
        for (JsonObject i : open) {
            i.addProperty("settlementId", id);
        }
        JsonObject s = Json.obj("id", id, "userId", u.id, "price", price, "accountType", type,
                "account", Json.str(account, "account", ""), "startTime", Json.str(open.get(0), "createTime", "").split(" ")[0],
                "endTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()), "states", "APPLY");
        Json.list(data(req), "settlements").add(s);
        return Reply.ok("结算申请已提交", Json.copy(s));
    }

    static JsonArray page(List<JsonObject> rows, int page) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows.subList(Math.min(rows.size(), (page - 1) * MoneyRoutes.PAGE_SIZE),
                Math.min(rows.size(), page * MoneyRoutes.PAGE_SIZE))) {
            out.add(Json.copy(o));
        }
        return out;
    }

    static Object settlements(Request req) {
        List<JsonObject> rows = rows(req, "settlements", agent(req), null);
        return Reply.ok(Json.obj("totalCount", rows.size(), "settlementList", page(rows, Math.max(1, req.integer("page", 1)))));
    }

    static JsonObject income(List<JsonObject> incomes, int page) {
        return Json.obj("totalIncome", sum(incomes, Long.MIN_VALUE), "availableIncome", sum(incomes, 0),
                "totalCount", incomes.size(), "list", page(incomes, page));
    }

    static Object agentIncome(Request req) {
        Store.User u = promoter(req, HomeRoutes.owner(req));
        List<JsonObject> incomes = rows(req, "incomes", u, "AGENT");
        JsonObject o = income(incomes, Math.max(1, req.integer("page", 1)));
        o.addProperty("settledIncome", MoneyRoutes.round(sum(incomes, Long.MIN_VALUE) - sum(incomes, 0)));
        JsonObject counts = data(req).getAsJsonObject("registerCount");
        o.addProperty("registerCount", counts.has(String.valueOf(u.id)) ? counts.get(String.valueOf(u.id)).getAsInt() : 0);
        o.addProperty("explain", Json.str(req.store().data("me"), "explain", ""));
        return Reply.ok(o);
    }

    static Object settlementDetail(Request req) {
        Store.User u = promoter(req, HomeRoutes.owner(req));
        long id = req.num("settlementId");
        for (JsonObject s : rows(req, "settlements", u, null)) {
            if (Json.num(s, "id", 0) == id) {
                List<JsonObject> incomes = new ArrayList<>();
                for (JsonObject i : rows(req, "incomes", u, "AGENT")) {
                    if (Json.num(i, "settlementId", 0) == id) {
                        incomes.add(i);
                    }
                }
                JsonObject o = income(incomes, 1);
                o.add("list", Json.arr(incomes));
                o.add("settlement", Json.copy(s));
                return Reply.ok(o);
            }
        }
        return Reply.fail("结算记录不存在");
    }

    static Object qaGains(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject o = income(rows(req, "incomes", u, "QA"), Math.max(1, req.integer("page", 1)));
        o.addProperty("explain", Json.str(data(req), "qaExplain", ""));
        return Reply.ok(o);
    }

    /** Moves the Q&A income not yet taken to the user's balance. */
    static Object cashQa(Request req) {
        Store.User u = HomeRoutes.owner(req);
        double amount = available(req, u, "QA");
        if (amount <= 0) {
            return Reply.fail("暂无可提现的收益");
        }
        for (JsonObject i : rows(req, "incomes", u, "QA")) {
            if (Json.num(i, "settlementId", 0) == 0) {
                i.addProperty("settlementId", -1);
            }
        }
        JsonObject balances = req.store().data("money").getAsJsonObject("balances");
        String id = String.valueOf(u.id);
        balances.addProperty(id, MoneyRoutes.round((balances.has(id) ? balances.get(id).getAsDouble() : 0) + amount));
        return Reply.ok("已提现到余额", null);
    }
}
