// Stand-in for Firebase components' LazySet: providers queue until the set is resolved into values.
package app.components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.functions.Function0;

public class ProviderSet {
    public final Set<Function0<Object>> providers = ConcurrentHashMap.newKeySet();
    public volatile Set<Object> values;

    /** Resolves the queued providers into the value set; later providers add their value at once. */
    public synchronized Set<Object> get() {
        if (values == null) {
            values = ConcurrentHashMap.newKeySet();
            for (Function0<Object> p : providers) values.add(p.invoke());
            providers.clear();
        }
        return values;
    }
}
