/*
 * Registers a fake installed app and a launcher resolve entry on Robolectric's package manager, so
 * that a query for the launcher intent returns its activity.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import org.robolectric.Shadows.shadowOf

/** Installs an app with a launcher entry on the test's package manager (the app-lock tests list these). */
fun installLauncherApp(context: Context, packageName: String, label: String) {
    // One ApplicationInfo serves both the package and the activity, so the label is the same
    // whichever one is read.
    val appInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
    shadowOf(context.packageManager).installPackage(PackageInfo().apply { this.packageName = packageName; applicationInfo = appInfo })
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    // Each call adds one more resolve entry for the same launcher intent.
    shadowOf(context.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main"; applicationInfo = appInfo }
    })
}
