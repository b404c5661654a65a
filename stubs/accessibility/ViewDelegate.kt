// Stand-in for AndroidX's AccessibilityViewCommand (perform on a view).
package accessibility

interface ViewDelegate {
    fun perform(view: android.view.View): Boolean
}
