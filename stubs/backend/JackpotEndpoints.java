/*
 * Part of the backend stand-in (see BackendServer): the Jackpot requests.
 */
package backend;

final class JackpotEndpoints {
    private JackpotEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
