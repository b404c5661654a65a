/*
 * Both launchers report back through PermissionResultHandler: kind 0 for the settings page and
 * kind 2 for the permission map. The handler reports to the hostCallback that request set.
 * runWithPermission wraps a plain action in a PermissionCallback that ignores a refusal. Only one
 * request is tracked: a new request replaces hostCallback, so any later answer goes to the newest
 * callback.
 */
package app.ui2

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.PermissionCallback
import app.dialog.PermissionResultHandler

/**
 * Runs a screen's action that needs the device's files once access is granted: from API 30 the
 * all-files access settings page is opened, before it the storage permissions are asked for.
 * Built with the screen, since the launchers must be registered before it starts.
 */
class ViewStateHelper(private val activity: ComponentActivity) {

    /** The PermissionCallback of the request in progress; PermissionResultHandler reports to it. */
    var hostCallback: PermissionCallback? = null

    private val settingsLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { PermissionResultHandler(this, 0).onActivityResult(it) }

    private val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { PermissionResultHandler(this, 2).onActivityResult(it) }

    /** Asks for access, then runs [action] if it was granted; a refusal drops it. */
    fun runWithPermission(action: () -> Unit) = request(object : PermissionCallback {
        override fun onGranted() = action()

        override fun onDenied() {}
    })

    /** Asks for access, then tells [callback] whether it was granted. */
    fun request(callback: PermissionCallback) {
        hostCallback = callback
        // From API 30 the storage permissions alone no longer give broad file access, hence the
        // settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Marks the coming return from the settings page, so the app lock does not relock on
            // it.
            appcore.ignoreNextReturn()
            settingsLauncher.launch(
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
            )
        } else {
            permissionLauncher.launch(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        }
    }

    /** The answer to the storage permissions: granted only when every one was. */
    fun notifyAllChecked(result: Map<String, Boolean>) {
        // An empty map counts as denied rather than as granted. READ granted with WRITE refused
        // also calls onDenied.
        if (result.isNotEmpty() && result.values.all { it }) hostCallback?.onGranted() else hostCallback?.onDenied()
    }
}
