/*
 * Part of the backend stand-in (see BackendServer): the home and information requests.
 */
package backend;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
