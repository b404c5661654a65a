// Stand-ins for Material's BottomSheetDialog internals used by the permission guide sheet: the
// sheet callback (a hidden sheet cancels the dialog), the accessibility delegate (dismiss action
// while cancelable), the touch consumer of the sheet and the edge-to-edge window helper.
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class SheetCallback(private val dialog: Dialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) dialog.cancel()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}

class DismissAccessibilityDelegate(private val dialog: Dialog, private val kind: Int) : AccessibilityDelegateCompat() {
    /**
     * Offers the dismiss action even when the dialog is not cancelable, while Material adds it
     * only while the dialog is cancelable.
     */
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
        info.isDismissable = true
    }

    override fun performAccessibilityAction(host: View, action: Int, args: android.os.Bundle?): Boolean {
        // Cancels on dismiss even when the dialog is not cancelable, while Material also checks
        // cancelable first.
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
            dialog.cancel()
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}

/** Consumes every touch on the sheet, so touches never reach the outside area below it. */
class TouchConsumer(private val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}

/** The edge-to-edge helper that keeps the window's status-bar look in step with the sheet; the sheet
 *  never creates one here, so it does nothing. */
class WindowEdgeHelper {
    fun applyTo(window: Window?) {}
}
