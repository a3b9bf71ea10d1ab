// Stands in for the platform's server (stand-in for tests and the start command): one request.
package standin.server;

import java.util.Collections;
import java.util.Map;

/**
 * One DemoApi call as the stand-in received it: the method name (the path's last part), the form
 * fields, the query parameters and the headers the app's interceptor adds (shopKey, token).
 */
public final class Request {

    private final String method;
    private final Map<String, String> form;
    private final Map<String, String> query;
    private final Map<String, String> headers;
    private final Store store;
    private final String serverUrl;

    Request(String method, Map<String, String> form, Map<String, String> query,
            Map<String, String> headers, Store store, String serverUrl) {
        this.method = method;
        this.form = form;
        this.query = query;
        this.headers = headers;
        this.store = store;
        this.serverUrl = serverUrl;
    }

    /** The DemoApi method name, e.g. "getTenantList". */
    public String method() {
        return method;
    }

    /** A form field (or, when there is none, a query parameter) as sent, or null. */
    public String str(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    /** Like str, with a default for a missing or empty value. */
    public String str(String name, String def) {
        String v = str(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** A value that must be there and not empty; otherwise the answer is "缺少参数：name". */
    public String need(String name) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            throw Reply.refuse("缺少参数：" + name);
        }
        return v;
    }

    /** A required whole number; "参数错误：name" when it is not one. */
    public long num(String name) {
        String v = need(name);
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw Reply.refuse("参数错误：" + name);
        }
    }

    /** An optional whole number, def when missing or empty. */
    public long num(String name, long def) {
        String v = str(name);
        return v == null || v.trim().isEmpty() ? def : num(name);
    }

    public int integer(String name) {
        return (int) num(name);
    }

    public int integer(String name, int def) {
        return (int) num(name, def);
    }

    /** All form fields (read-only). */
    public Map<String, String> form() {
        return Collections.unmodifiableMap(form);
    }

    /** A request header, by its name in lower case or as sent. */
    public String header(String name) {
        String v = headers.get(name.toLowerCase());
        return v;
    }

    /** The session id the app sends (DemoApplication.userLoginToken), or null. */
    public String token() {
        String t = header("token");
        return t == null || t.isEmpty() ? null : t;
    }

    /** The logged-in user of this request, or null. */
    public Store.User user() {
        return store.userOf(token());
    }

    /**
     * The logged-in user; otherwise the answer is "请先登录" — or, when the session ended because
     * the user logged in elsewhere, "您的账号已在其他设备登录" with code 10002.
     */
    public Store.User needUser() {
        Store.User u = user();
        if (u != null) {
            return u;
        }
        if (store.replaced(token())) {
            Reply.Refusal r = Reply.refuse("您的账号已在其他设备登录");
            r.reply.with("code", 10002);
            throw r;
        }
        throw Reply.refuse("请先登录");
    }

    /** The tenant of the request (header shopKey = DemoApplication.shopKey), or null. */
    public Store.Tenant tenant() {
        return store.tenantByKey(header("shopKey"));
    }

    /** The tenant; otherwise the answer is "商户不存在". */
    public Store.Tenant needTenant() {
        Store.Tenant t = tenant();
        if (t == null) {
            throw Reply.refuse("商户不存在");
        }
        return t;
    }

    public Store store() {
        return store;
    }

    /** This server's address, e.g. "http://127.0.0.1:41234/" (data may write "{server}/" instead). */
    public String serverUrl() {
        return serverUrl;
    }
}
