/*
 * Checks runtime permissions and can ask for the missing ones through a caller-registered
 * launcher.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/** Runtime permission checks. */
object PermissionHelper {
    /** All [permissions] are granted; otherwise, when given, [launcher] asks for them. */
    fun hasPermissions(context: Context, permissions: Array<String>, launcher: ActivityResultLauncher<Array<String>>?): Boolean {
        // all() on an empty array is true, so no permissions counts as granted and nothing is
        // launched.
        val granted = permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        // The launcher asks for the whole array, including permissions already granted. The return
        // value is the state before that request, not its outcome.
        if (!granted) launcher?.launch(permissions)
        return granted
    }

    /**
     * Another name for hasPermissions that behaves the same way.
     */
    fun checkOrRequest(context: Context, permissions: Array<String>, launcher: ActivityResultLauncher<Array<String>>?): Boolean =
        hasPermissions(context, permissions, launcher)
}
