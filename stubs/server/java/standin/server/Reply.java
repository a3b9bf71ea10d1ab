// Stands in for the platform's server (stand-in for tests and the start command): the answer shape.
package standin.server;

import com.google.gson.JsonObject;

/**
 * The platform's answer: {"success":..,"message":..,"entity":..} plus any further top-level
 * fields (with(..)). A handler returns one; or throws refuse(..) from anywhere below it.
 */
public final class Reply {

    private final JsonObject json = new JsonObject();

    private Reply(boolean success, String message, Object entity) {
        json.addProperty("success", success);
        json.addProperty("message", message);
        if (entity != null) {
            json.add("entity", Json.tree(entity));
        }
    }

    /** success, message "操作成功", the given entity (a bean, a JsonElement, a list or null). */
    public static Reply ok(Object entity) {
        return new Reply(true, "操作成功", entity);
    }

    public static Reply ok(String message, Object entity) {
        return new Reply(true, message, entity);
    }

    /** success false with the message, no entity. */
    public static Reply fail(String message) {
        return new Reply(false, message, null);
    }

    /** An exception that answers fail(message) (HTTP 200) when thrown out of a handler. */
    public static Refusal refuse(String message) {
        return new Refusal(fail(message));
    }

    /** Adds or replaces a top-level field, e.g. with("sessionId", id) or with("code", 10002). */
    public Reply with(String name, Object value) {
        json.add(name, Json.tree(value));
        return this;
    }

    public JsonObject json() {
        return json;
    }

    /** Thrown to stop a handler with a refusal answer. */
    public static final class Refusal extends RuntimeException {
        public final Reply reply;

        Refusal(Reply reply) {
            super(Json.str(reply.json, "message", ""), null, false, false);
            this.reply = reply;
        }
    }
}
