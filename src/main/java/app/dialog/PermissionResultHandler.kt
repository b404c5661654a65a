/*
 * Routes an activity result to a ViewStateHelper according to the type given at construction.
 * Types 0 and 1 behave identically: they report granted or denied to the owner's host callback
 * based on all-files storage access. Any other type forwards the result, cast to a
 * String-to-Boolean map, to notifyAllChecked.
 */
package app.dialog

import android.os.Build
import android.os.Environment
import app.result.ActivityResultListener
import app.ui2.ViewStateHelper

class PermissionResultHandler(
    private val owner: ViewStateHelper,
    private val type: Int
) : ActivityResultListener {

    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                // hostCallback is cast to a nullable PermissionCallback, so a null host callback
                // silently receives nothing. A non-null callback of another type throws
                // ClassCastException.
                val callback = owner.hostCallback as PermissionCallback?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) callback?.onGranted() else callback?.onDenied()
            }
            1 -> {
                val callback = owner.hostCallback as PermissionCallback?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) callback?.onGranted() else callback?.onDenied()
            }
            // The cast is unchecked, so a non-map result throws ClassCastException here.
            2 -> owner.notifyAllChecked(result as Map<String, Boolean>)
            else -> owner.notifyAllChecked(result as Map<String, Boolean>)
        }
    }
}
