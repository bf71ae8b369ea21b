/*
 * Builds a dynamic proxy that forwards interface calls to a listener on the main thread, through
 * the shared main-thread handler.
 */
package ads.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

final class ProxyFactory {
    /**
     * Returns the listener as type, with every call of the type's methods delivered to it on the
     * main thread.
     */
    @SuppressWarnings("unchecked")
    static <T> T wrap(final T listener, Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                // equals, hashCode and toString run at once on the listener, so their results go
                // back to the caller.
                if (method.getDeclaringClass() == Object.class) {
                    try {
                        return method.invoke(listener, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows what the listener itself threw rather than the reflection
                        // wrapper around it.
                        throw e.getCause();
                    }
                }
                // The call is queued, not awaited, so this method returns before the listener
                // runs.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.invoke(listener, args);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
                // A queued call returns null to the caller straight away, whatever the listener
                // would return.
                return null;
            }
        });
    }
}
