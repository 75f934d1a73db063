/*
 * Part of the backend stand-in (see BackendServer): the sign-in requests.
 */
package backend;

final class AuthEndpoints {
    private AuthEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
