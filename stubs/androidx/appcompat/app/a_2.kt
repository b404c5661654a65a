// Stand-in for PremiumHelper's full-screen callback (com.zipoapps premiumhelper, not served; the
// obfuscation placed it under androidx.appcompat.app), written from
// app/relaunch/RelaunchDialogCallbacks.java: three callback points, each doing nothing by default.
package androidx.appcompat.app

abstract class a_2 {
    open fun D() {}

    open fun E() {}

    open fun F() {}
}
