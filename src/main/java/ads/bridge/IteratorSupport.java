package ads.bridge;

import java.util.Iterator;

final class IteratorSupport {
    /**
     * The first element, or null when there is none.
     */
    public static Object first(Iterator<?> iterator) {
        return iterator.hasNext() ? iterator.next() : null;
    }
}
