// Stands in for the platform's server (stand-in for tests and the start command): system messages and feedback.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * A user's system messages, page by page, confirmed (read) or deleted one by one, and the
 * feedback sent from the settings (messages.json: "messages", "feedbacks", "pageSize").
 */
public class MessagesRoutes implements Routes {

    /** The longest feedback text taken. */
    static final int MAX_FEEDBACK = 500;

    @Override
    public void register(StandInServer server) {
        server.on("getSystemMessageList", MessagesRoutes::messageList);
        server.on("confirmMessage", MessagesRoutes::confirmMessage);
        server.on("deleteMessage", MessagesRoutes::deleteMessage);
        server.on("putSysFeedback", MessagesRoutes::putFeedback);
    }

    /** The logged-in user, who must be the one the request names in userId. */
    private static Store.User owner(Request req) {
        Store.User u = req.needUser();
        if (req.num("userId") != u.id) {
            throw Reply.refuse("无权操作其他用户的消息");
        }
        return u;
    }

    /** The user's messages, newest first, one page (currentPage from 1). */
    static Object messageList(Request req) {
        Store.User u = owner(req);
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        JsonObject data = req.store().data("messages");
        int size = (int) Json.num(data, "pageSize", 10);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : Json.list(data, "messages")) {
            JsonObject m = e.getAsJsonObject();
            if (Json.num(m, "userId", 0) == u.id) {
                mine.add(m);
            }
        }
        // "yyyy-MM-dd HH:mm:ss" sorts as text; a later id wins a tie
        mine.sort((a, b) -> {
            int c = Json.str(b, "createTime", "").compareTo(Json.str(a, "createTime", ""));
            return c != 0 ? c : Long.compare(Json.num(b, "id", 0), Json.num(a, "id", 0));
        });
        JsonArray list = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(mine.size(), from + size); i++) {
            JsonObject m = Json.copy(mine.get(i));
            m.remove("userId");
            list.add(m);
        }
        return Reply.ok(Json.obj("list", list, "hasNextPage", mine.size() > from + size,
                "currentPage", page, "totalResult", mine.size()));
    }

    /** Marks one of the user's messages read (status 2). */
    static Object confirmMessage(Request req) {
        Store.User u = owner(req);
        JsonObject m = message(req, u, req.num("id"));
        if (m == null) {
            return Reply.fail("消息不存在");
        }
        m.addProperty("status", 2);
        return Reply.ok("已确认", null);
    }

    /** Deletes the user's messages whose ids are listed (comma-separated). */
    static Object deleteMessage(Request req) {
        Store.User u = req.needUser();
        List<Long> ids = new ArrayList<>();
        for (String s : req.need("id").split(",")) {
            try {
                ids.add(Long.parseLong(s.trim()));
            } catch (NumberFormatException e) {
                return Reply.fail("参数错误：id");
            }
        }
        int removed = 0;
        Iterator<JsonElement> it = Json.list(req.store().data("messages"), "messages").iterator();
        while (it.hasNext()) {
            JsonObject m = it.next().getAsJsonObject();
            if (Json.num(m, "userId", 0) == u.id && ids.contains(Json.num(m, "id", 0))) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            return Reply.fail("消息不存在");
        }
        return Reply.ok("删除成功", Json.obj("count", removed));
    }

    private static JsonObject message(Request req, Store.User u, long id) {
        for (JsonElement e : Json.list(req.store().data("messages"), "messages")) {
            JsonObject m = e.getAsJsonObject();
            if (Json.num(m, "id", 0) == id && Json.num(m, "userId", 0) == u.id) {
                return m;
            }
        }
        return null;
    }

    /** Keeps a feedback: the text is needed, the contact may be empty; a guest sends userId 0. */
    static Object putFeedback(Request req) {
        String content = req.str("content", "").trim();
        String contact = req.str("contact", "").trim();
        if (content.isEmpty()) {
            return Reply.fail("请输入反馈内容");
        }
        if (content.length() > MAX_FEEDBACK) {
            return Reply.fail("反馈内容不能超过" + MAX_FEEDBACK + "字");
        }
        long userId = req.num("userId", 0);
        if (userId != 0) {
            // a user id is taken only from that user's own session
            Store.User u = req.needUser();
            if (u.id != userId) {
                return Reply.fail("用户信息有误");
            }
        }
        JsonObject data = req.store().data("messages");
        JsonArray feedbacks = Json.list(data, "feedbacks");
        data.add("feedbacks", feedbacks);
        Store.Tenant t = req.tenant();
        feedbacks.add(Json.obj("id", req.store().nextId(), "userId", userId, "contact", contact,
                "content", content, "shopKey", t == null ? "" : t.sinkey,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())));
        return Reply.ok("感谢您的反馈", null);
    }
}
