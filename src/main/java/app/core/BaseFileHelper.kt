/*
 * Reports whether the running device's API level is at least a given level. The class is open so
 * it can be subclassed.
 */
package app.core

import android.os.Build

/** What the device supports, by API level. */
open class BaseFileHelper {
    fun supportsSdk(level: Int): Boolean = Build.VERSION.SDK_INT >= level
}
