/*
 * Two no-argument callbacks, for refreshing and for showing the intruder list.
 */
package callbacks

/** An action that runs once its permission is granted, with the path taken when it is denied. */
interface ActionCallback {
    fun refreshIntruderList()
    fun showIntruderList()
}
