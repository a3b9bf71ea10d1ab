// Stands in for the platform's server (stand-in for tests and the start command): the base screens' own calls.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The calls BaseActivity makes itself (corelayer.json): the tenant's function switches, and the
 * contract check before a course opens.
 */
public class CoreLayerRoutes implements Routes {

    static final String NONE = "NONE";
    static final String SIGNED = "SIGNED";
    static final String UNSIGNED = "UNSIGNED";

    @Override
    public void register(StandInServer server) {
        server.on("getFunctionSwitch", CoreLayerRoutes::functionSwitch);
        server.on("checkContractStatus", CoreLayerRoutes::contractStatus);
    }

    /** The switches of the request's tenant; a tenant with no entry has every switch off. */
    static Object functionSwitch(Request req) {
        Store.Tenant tenant = req.needTenant();
        JsonObject found = Json.find(Json.list(req.store().data("corelayer"), "functionSwitches"), "sinkey", tenant.sinkey);
        return Reply.ok(Json.obj("newDetail", found != null && Json.bool(found, "newDetail", false)));
    }

    /**
     * NONE when the course needs no contract; otherwise SIGNED only for a logged-in user (the
     * session, not the userId field) who has signed it, and UNSIGNED for everyone else.
     */
    static Object contractStatus(Request req) {
        long courseId = req.num("courseId");
        JsonObject contract = Json.find(Json.list(req.store().data("corelayer"), "contracts"), "courseId", courseId);
        if (contract == null) {
            return Reply.ok(Json.obj("contractStatus", NONE));
        }
        Store.User user = req.user();
        boolean signed = false;
        if (user != null) {
            for (JsonElement id : Json.list(contract, "signedUserIds")) {
                if (id.getAsLong() == user.id) {
                    signed = true;
                    break;
                }
            }
        }
        return Reply.ok(Json.obj("contractStatus", signed ? SIGNED : UNSIGNED));
    }
}
