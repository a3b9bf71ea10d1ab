// Stands in for the platform's server (stand-in for tests and the start command): the start path.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.List;

/**
 * The start path: the tenants to choose from, a tenant's state and bottom tabs, the latest app
 * version and the pop-up advert of a device (core.json).
 */
public class CoreRoutes implements Routes {

    @Override
    public void register(StandInServer server) {
        server.on("getTenantList", CoreRoutes::tenantList);
        server.on("checkTenant", CoreRoutes::checkTenant);
        server.on("getTenantInfo", CoreRoutes::tenantInfo);
        server.on("getBottomNavigation", CoreRoutes::bottomNavigation);
        server.on("checkVersion", CoreRoutes::checkVersion);
        server.on("getDialogAD", CoreRoutes::dialogAd);
        server.on("ADClose", CoreRoutes::closeAd);
    }

    /** Every tenant, with its validity (offline or expired) as of today. */
    static Object tenantList(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.Tenant t : req.store().tenants) {
            list.add(Json.obj("id", t.id, "shopName", t.shopName, "sinkey", t.sinkey,
                    "mobileDomain", t.mobileDomain, "liveKey", t.liveKey, "validity", t.validity()));
        }
        return Reply.ok(list);
    }

    /** Whether the tenant of the given id is offline now. */
    static Object checkTenant(Request req) {
        Store.Tenant t = req.store().tenantById(req.num("id"));
        if (t == null) {
            return Reply.fail("商户不存在");
        }
        return Reply.ok(Json.obj("validity", t.validity()));
    }

    /** The tenant whose key is dataKey (typed in, or read from its QR code). */
    static Object tenantInfo(Request req) {
        Store.Tenant t = req.store().tenantByKey(req.need("dataKey").trim());
        if (t == null) {
            return Reply.fail("未找到该商户，请确认二维码或商户标识");
        }
        return Reply.ok(Json.obj("isValidity", t.validity(), "sinkey", t.sinkey,
                "mobileDomain", t.mobileDomain, "shopName", t.shopName, "id", t.id, "liveKey", t.liveKey));
    }

    /**
     * The bottom tabs of the request's tenant (header shopKey); at most five, in order. An offline
     * tenant has its tabs too: the app asks for them first and then decides it is offline.
     */
    static Object bottomNavigation(Request req) {
        Store.Tenant t = req.needTenant();
        JsonArray tabs = new JsonArray();
        if (t.navigation != null) {
            for (JsonElement e : t.navigation) {
                if (tabs.size() < 5) {
                    tabs.add(e.deepCopy());
                }
            }
        }
        if (tabs.size() == 0) {
            return Reply.fail("商户未配置导航");
        }
        return Reply.ok(Json.obj("type", t.navType, "contentMap", tabs));
    }

    /** The latest Android version the platform offers. */
    static Object checkVersion(Request req) {
        JsonObject v = req.store().data("core").getAsJsonObject("version");
        if (v == null) {
            return Reply.fail("暂无版本信息");
        }
        return Reply.ok(Json.obj("anVersion", Json.str(v, "anVersion", ""), "anUrl", Json.str(v, "anUrl", ""),
                "anDepict", Json.str(v, "anDepict", ""), "isMust", Json.str(v, "isMust", "off")));
    }

    /**
     * The first enabled advert that this device (mobileId) has not closed. Its showing keeps one
     * popupSloganDetailId per device and advert until the device closes it.
     */
    static Object dialogAd(Request req) {
        String mobileId = req.need("mobileId");
        Store store = req.store();
        for (JsonElement e : Json.list(store.data("core"), "popups")) {
            JsonObject ad = e.getAsJsonObject();
            if (!Json.bool(ad, "enabled", true)) {
                continue;
            }
            long popupId = Json.num(ad, "id", 0);
            String detailId = null;
            boolean closed = false;
            for (Map.Entry<String, Store.AdShow> s : store.adShows.entrySet()) {
                if (s.getValue().popupId == popupId && s.getValue().mobileId.equals(mobileId)) {
                    detailId = s.getKey();
                    closed = s.getValue().closed;
                }
            }
            if (closed) {
                continue;
            }
            if (detailId == null) {
                detailId = String.valueOf(store.nextId());
                store.adShows.put(detailId, new Store.AdShow(popupId, mobileId));
            }
            return Reply.ok(Json.obj("popupSloganDetailId", detailId, "imag", Json.str(ad, "imag", ""),
                    "type", Json.str(ad, "type", "0"), "courseId", Json.str(ad, "courseId", "0"),
                    "courseType", Json.str(ad, "courseType", ""), "chained", Json.str(ad, "chained", "")));
        }
        return Reply.fail("暂无弹窗广告");
    }

    /** Marks that showing closed, so the device is not shown that advert again. */
    static Object closeAd(Request req) {
        Store.AdShow show = req.store().adShows.get(req.need("popupSloganDetailId"));
        if (show == null) {
            return Reply.fail("广告不存在");
        }
        show.closed = true;
        return Reply.ok("已关闭", null);
    }
}
