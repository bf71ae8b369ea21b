/*
 * One shared registry whose request dispatcher field callers set and read directly.
 */
package ads.bridge;

final class ServiceRegistry {
    private static final ServiceRegistry instance = new ServiceRegistry();
    public RequestDispatcher requestDispatcher;

    public static ServiceRegistry getInstance() {
        return instance;
    }
}
