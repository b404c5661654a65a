// Stand-in for PremiumHelper's relaunch flow state (com.zipoapps premiumhelper, not served), written
// from app/relaunch/RelaunchDialogCallbacks.java: whether the shown screen was dismissed.
package app.relaunch;

public final class RelaunchState {
    public boolean dismissed;
}
