/*
 * Implemented by ActionTask, which runs its vault action on a grant and shows an error on a
 * denial.
 */
package app.dialog

/** An action that needs the storage permission: run when it is granted, else told it was denied. */
interface PermissionCallback {
    fun onGranted()

    fun onDenied()
}
