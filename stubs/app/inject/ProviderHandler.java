// Stand-in for Firebase components' Deferred.DeferredHandler: told once the provider (a value
// provider, app.inject.ValueProvider) is available.
package app.inject;

import kotlin.jvm.functions.Function0;

public interface ProviderHandler {
    void onProvided(Function0<Object> provider);
}
