/*
 * Part of the backend stand-in (see BackendServer): the Starline requests.
 */
package backend;

final class StarlineEndpoints {
    private StarlineEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
