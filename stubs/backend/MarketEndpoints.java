/*
 * Part of the backend stand-in (see BackendServer): the main market requests.
 */
package backend;

final class MarketEndpoints {
    private MarketEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
