// Stand-in for Firebase components' OptionalProvider: a provider that starts EMPTY and gets its
// delegate once (MultiTask kind 1), telling the waiting handler.
package app.components;

import app.inject.ProviderHandler;
import kotlin.jvm.functions.Function0;

public class ActionHandler implements Function0<Object> {
    public static final Function0<Object> EMPTY = () -> null;
    public ProviderHandler handler;
    public volatile Function0<Object> delegate = EMPTY;

    public ActionHandler(ProviderHandler handler) { this.handler = handler; }

    @Override
    public Object invoke() { return delegate.invoke(); }
}
