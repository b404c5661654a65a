/*
 * Callback holder that runs one supplied action from two of its overrides and, from the third,
 * only sets the dismissed flag on a shared RelaunchState.
 */
package app.relaunch;

import androidx.appcompat.app.a_2;

import functions.ValueProvider;

public final class RelaunchDialogCallbacks extends a_2 {
    public final ValueProvider action;

    public final RelaunchState state;

    public RelaunchDialogCallbacks(ValueProvider action, RelaunchState relaunchState) {
        this.action = action;
        this.state = relaunchState;
    }

    @Override
    public final void D() {
        // D and E behave identically: the action runs every time either one is called.
        this.action.invoke();
    }

    @Override
    public final void E() {
        this.action.invoke();
    }

    @Override
    public final void F() {
        // This does not run the action; it only records dismissal on the shared state.
        this.state.dismissed = true;
    }
}
