/*
 * Opens the settings screen named by its extra and lays a guide view over it as an overlay window,
 * which is removed when the guide's button is tapped or the activity ends. onCreate opens the
 * settings screen first and then adds the window. guideShown records whether the window is
 * attached, so onActionClicked and onDestroy remove it at most once between them. Without the
 * overlay permission nothing is drawn and the activity finishes at once.
 */
package com.jalleria.videophoto.ui.applock

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.lists.GuideClickListener
import app.lists.GuideViewFactory
import com.jalleria.videophoto.R

/**
 * Opens a system settings screen (the intent's "settings_action") and, when the app may draw over
 * other apps, shows the guide hint on top of it until the user taps its button.
 */
class PermissionGuideActivity : AppCompatActivity() {
    /**
     * Holds the window-manager supplier unevaluated; .value is read only where the window is added
     * or removed.
     */
    private val windowManagerLazy = lazy(GuideViewFactory(this, 0))
    private val guideView by lazy { GuideViewFactory(this, 1).invoke() as View }
    var guideShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to the usage-access screen.
        val action = intent.getStringExtra(EXTRA_ACTION) ?: Settings.ACTION_USAGE_ACCESS_SETTINGS
        try {
            appcore.ignoreNextReturn()
            startActivity(Intent(action).apply {
                // Only the overlay screen gets the package uri, which opens it on this app's
                // entry.
                if (action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION) data = Uri.parse("package:$packageName")
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (Settings.canDrawOverlays(this)) {
            val listener = GuideClickListener(this, 0)
            guideView.findViewById<View>(R.id.btn_guide_action).setOnClickListener { listener.invoke(it) }
            // Full width at the bottom; being not focusable, the window leaves key input and
            // touches outside it to the settings screen below.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
            ).apply { gravity = Gravity.BOTTOM }
            (windowManagerLazy.value as WindowManager).addView(guideView, params)
            // Set only after addView returns, so removeView is never called for a view that was
            // not added.
            guideShown = true
        } else {
            finish()
        }
    }

    /** The guide's button: the hint goes away and so does this screen. */
    fun onActionClicked() {
        if (guideShown) {
            // Cleared before removal, so onDestroy, which follows finish, does not remove the view
            // a second time.
            guideShown = false
            (windowManagerLazy.value as WindowManager).removeView(guideView)
        }
        finish()
    }

    override fun onDestroy() {
        if (guideShown) {
            guideShown = false
            (windowManagerLazy.value as WindowManager).removeView(guideView)
        }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ACTION = "settings_action"

        fun start(context: Context, action: String) =
            context.startActivity(Intent(context, PermissionGuideActivity::class.java).putExtra(EXTRA_ACTION, action))
    }
}
