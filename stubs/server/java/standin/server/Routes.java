// Stands in for the platform's server (stand-in for tests and the start command): one area's routes.
package standin.server;

/**
 * One area's calls. An area writes standin.server.<Area>Routes implementing this, and lists it in
 * StandInServer.allRoutes().
 */
public interface Routes {

    /** Adds the area's handlers: server.on("getTenantList", req -> Reply.ok(...)); */
    void register(StandInServer server);

    /** Answers one DemoApi method; the request is already signature-checked. */
    interface Handler {
        /** Returns a Reply, a JsonElement or a bean (serialized by Gson). */
        Object handle(Request req) throws Exception;
    }
}
