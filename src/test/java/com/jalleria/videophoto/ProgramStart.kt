package com.jalleria.videophoto

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README): does the host's part as Android does it — the application, then the
 * launcher activity the manifest names — under Robolectric, and prints the screen that shows. With
 * -Dclicks="text;text;..." it taps the view showing each text in turn and prints each next screen.
 * Not a test: surefire runs it only when asked for by name (-Dtest=ProgramStart).
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val target = app.packageManager.getActivityInfo(launch.component!!, 0).targetActivity ?: launch.component!!.className
        @Suppress("UNCHECKED_CAST")
        var activity = follow(Robolectric.buildActivity(Class.forName(target) as Class<Activity>, launch).setup().get())
        show(activity)
        for (text in System.getProperty("clicks", "").split(';').filter { it.isNotBlank() }) {
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            val view = (dialog?.window?.decorView?.let { find(it, text) }) ?: find(activity.window.decorView, text)
                ?: error("no view shows \"$text\"")
            var clickable = view
            while (!clickable.isClickable && clickable.parent is View) clickable = clickable.parent as View
            clickable.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            activity = follow(activity)
            show(activity)
        }
    }

    /** The activity a start leads to: each activity that the current one starts is started in turn. */
    private fun follow(start: Activity): Activity {
        var activity = start
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: return activity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        println(texts(activity.window.decorView).joinToString(" | "))
        ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)?.let {
            println("   dialog: " + texts(it.window!!.decorView).joinToString(" | "))
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        !view.contentDescription.isNullOrBlank() -> listOf("[${view.contentDescription}]")
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view.contentDescription?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
