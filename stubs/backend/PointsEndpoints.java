/*
 * Part of the backend stand-in (see BackendServer): the points, wallet and bank requests.
 */
package backend;

final class PointsEndpoints {
    private PointsEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
