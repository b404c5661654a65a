/*
 * Routes a single Callback entry point to one of several unrelated handlers, chosen by `kind`,
 * with `target` as the object the handler works on and `arg` as the value passed in. Kind 1 puts a
 * PIN overlay over a locked app that has come to the foreground, kind 3 starts background child
 * counts that report back through new kind-4 instances, and kind 0 lets a Callback that takes a
 * View be wrapped for throttled clicks. Every branch returns Unit except kind 3, which returns a
 * Single.
 */
package app.compat

import com.jalleria.videophoto.R
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.actions.PairAction
import app.common.TaggedHolder
import app.core.LazyUtils
import com.jalleria.videophoto.data.AppDatabase
import app.dialog.DialogButtonAction
import app.dialog.DialogHelper
import app.dialog.DismissDialogAction
import app.files.RecordQueryTask
import app.functions.Callback
import app.functions.ValueProvider
import app.home.actions.ResourceHolder
import app.lists.SystemDialogReceiver
import app.model.AppEvent
import app.model.MediaItem
import app.navigation.Navigator
import app.question.SaveQuestionAction
import app.screen.ScreenPresenter
import app.settings.SettingsPresenter
import androidx.room.RoomSQLiteQuery
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui.login.PinKeypadView
import app.util.AppHelper
import com.jalleria.videophoto.ui.applock.RestarterService
import com.jalleria.videophoto.ui.intruder.IntruderActivity
import com.jalleria.videophoto.ui.security.question.QuestionActivity
import com.jalleria.videophoto.ui.security.question.QuestionResetActivity
import com.jalleria.videophoto.ui.settings.SettingsActivity
import com.jalleria.videophoto.ui.settings.TipsActivity
import com.jalleria.videophoto.ui.vault.VaultActivity
import com.zipoapps.premiumhelper.util.p_2
import java.util.Locale

/**
 * `target` is cast to a different type in each branch, so it must match what the chosen `kind`
 * expects, or the cast throws ClassCastException.
 */
class CallbackFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Callback {

    /**
     * `arg` is cast per branch in the same way, for example to a String for kind 1, a List for
     * kinds 2 and 3, and an AppEvent for kinds 6 and 9.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> { (target as Callback).invoke(arg as View) }
            1 -> {
                val foregroundApp = arg as String
                val service = target as RestarterService
                // The lock is shown only when the foreground package differs from the one seen on
                // the previous call and is in the locked list; because lastForegroundApp is
                // updated afterwards in every case, repeated reports of the same package never
                // show the lock again.
                if (RestarterService.lastForegroundApp != foregroundApp && AppHelper.readLockedPackages(service).contains(foregroundApp)) {
                    val now = System.currentTimeMillis()
                    // This skips relocking right after an unlock: with an unlock at 5000 ms and
                    // this event at 5800 ms, the 800 ms gap is not above 1000, so no overlay is
                    // added; overlay permission is also required.
                    if (now - LazyUtils.getApp().lastUnlockTime > 1000L && Settings.canDrawOverlays(service)) {
                        // From Android O onward only TYPE_APPLICATION_OVERLAY is accepted for app
                        // overlays, so older releases fall back to TYPE_SYSTEM_ALERT.
                        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                        // The custom height is the sum of the three stored sizes, for example 24 +
                        // 640 + 48 = 712; otherwise -1 equals MATCH_PARENT.
                        val height = if (LazyUtils.getApp().settings.useCustomLockHeight == true) {
                            LazyUtils.getApp().settings.statusBarHeight + LazyUtils.getApp().settings.screenHeight + LazyUtils.getApp().settings.navigationBarHeight
                        } else -1
                        val params = WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            height,
                            type,
                            262944,
                            PixelFormat.TRANSPARENT
                        )
                        params.gravity = Gravity.TOP
                        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        // The flag is cleared before the old view is removed, so it reads false
                        // until the new view has been added.
                        service.isLockViewShown = false

                        // Removal errors, such as a view that is no longer attached, are only
                        // printed, so a fresh lock view is still added afterwards.
                        try {
                            if (service.lockView != null) {
                                service.windowManager.removeView(service.lockView)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val lockView = PinKeypadView(service)
                        service.lockView = lockView
                        // The target launch is reported only once, while openedTarget is still
                        // null, and that package is recorded so later locks of it skip the call.
                        if (foregroundApp == service.targetPackage && RestarterService.openedTarget == null) {
                            service.onTargetLaunched()
                            RestarterService.openedTarget = foregroundApp
                        }
                        lockView.showAppInfo(foregroundApp, PairAction(13, service, foregroundApp))
                        service.windowManager.addView(service.lockView, params)
                        service.isLockViewShown = true
                        service.onLockShown()
                        // Each time the overlay appears, a new receiver is built around the shared
                        // holder and registered; any failure to register is silently ignored.
                        val holder = service.receiverHolder
                        holder.serviceRef = TaggedHolder(service, 25)
                        val receiver = SystemDialogReceiver(holder)
                        holder.receiver = receiver
                        try {
                            holder.context.registerReceiver(receiver, holder.intentFilter)
                        } catch (e: Exception) {
                        }
                    }
                }
                RestarterService.lastForegroundApp = foregroundApp
            }
            2 -> {
                val list = arg as List<*>
                val activity = target as IntruderActivity
                // The old size is taken before addAll, so the notified range covers only new rows:
                // with 5 existing and 3 added, items 5 to 7 are inserted.
                val start = activity.intruderList.size
                activity.intruderList.addAll(list as Collection<Nothing>)
                // The check is on the whole list, so an empty batch still keeps the list visible
                // when earlier items exist.
                if (activity.intruderList.isNotEmpty()) {
                    activity.rclIntruder.show()
                    activity.lblNoData.hide()
                    activity.intruderAdapter.notifyItemRangeInserted(start, list.size)
                } else {
                    activity.rclIntruder.hide()
                    activity.lblNoData.show()
                }
                // The new-intruder flag is cleared and the settings are written back as JSON under
                // "app_settings_model".
                if (LazyUtils.getApp().settings.hasNewIntruder) {
                    val settings = LazyUtils.getApp().settings
                    settings.hasNewIntruder = false
                    val preferences = LazyUtils.getApp().preferences
                    android.support.v4.media.session.b_2.G("app_settings_model", settings.toJson(), preferences)
                }
            }
            3 -> {
                val files = arg as List<*>
                val holder = target as ResourceHolder
                // Counts the children of every file on a background scheduler
                (files as Iterable<MediaItem>).map { file ->
                    val database = holder.firstLazy.value as AppDatabase
                    val fileId = file.id
                    val dao = database.fileDao()
                    // An item without an id binds -1 as its parent id.
                    val parentId = fileId ?: -1L
                    val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM file_entity WHERE parent_id = ?", 1)
                    query.bindLong(1, parentId)
                    // Each count runs as its own subscription on the io scheduler, and because
                    // there is no observeOn, the kind-4 update also runs on that thread.
                    Single.fromCallable(RecordQueryTask(dao, query, 3))
                        .subscribeOn(Schedulers.io())
                        .subscribe({ CallbackFunction(file, 4).invoke(it) }, { LazyUtils.onError(it) })
                }
                // The same list is returned at once, before any child count has arrived.
                return Single.just(files)
            }
            4 -> (target as MediaItem).childCount = arg as Int?
            5 -> { p_2.u((target as ScreenPresenter).activity) }
            6 -> {
                val event = arg as AppEvent
                event.name == "app_foreground_resume"
            }
            7 -> {
                val activity = target as QuestionActivity
                // The last spinner entry selects a typed question: with 5 entries, position 4
                // reads txtQuestion instead of the spinner.
                val isCustom = activity.spinnerQuestion.selectedItemPosition == activity.spinnerQuestion.adapter.count - 1
                val question = (if (isCustom) activity.txtQuestion.text.toString().trim() else activity.spinnerQuestion.selectedItem).toString()
                val answer = activity.txtAnswer.text.toString().trim()
                val focusView: View
                // The question is checked before the answer, so only the first empty field is
                // reported and focused.
                if (question.length > 0) {
                    if (answer.length > 0) {
                        val action = SaveQuestionAction(activity, question, answer, 1)
                        val dialog = DialogHelper.createDialog(activity, R.layout.dialog_question_confirm, false)
                        val lblQuestion = dialog.findViewById<TextView>(R.id.lblQuestion)
                        val lblAnswer = dialog.findViewById<TextView>(R.id.lblAnswer)
                        val btnConfirm = dialog.findViewById<TextView>(R.id.btnOk)
                        val btnCancel = dialog.findViewById<TextView>(R.id.btnCancel)
                        lblQuestion.text = question
                        lblAnswer.text = answer
                        btnConfirm.setThrottledClickListener(DialogButtonAction(dialog, action, 1))
                        btnCancel.setThrottledClickListener(DismissDialogAction(dialog, 3))
                        // The confirm button runs the SaveQuestionAction only after the user
                        // accepts the question and answer shown in the dialog.
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                        return Unit
                    }
                    p_2.g1(activity, R.string.error_answer_empty, false)
                    focusView = activity.txtAnswer
                } else {
                    p_2.g1(activity, R.string.error_question_empty, false)
                    focusView = activity.txtQuestion
                }
                focusView.requestFocus()
            }
            8 -> {
                val activity = target as QuestionResetActivity
                // The input is trimmed and lowercased with Locale.ROOT, so " Blue " becomes "blue"
                // and matches only a stored answer in that exact form.
                val answer = activity.txtAnswer.text.toString().trim().lowercase(Locale.ROOT)
                val question = activity.securityQuestion
                // A missing question or stored answer always counts as a wrong answer.
                if (question?.answer != null && answer == question?.answer) {
                    Navigator.openLogin(activity.activityContext, true, 60)
                    activity.finish()
                } else {
                    activity.lblAnswerError.show()
                    activity.txtAnswer.requestFocus()
                }
            }
            9 -> {
                val event = arg as AppEvent
                val activity = target as SettingsActivity
                // Event names other than these two are ignored.
                when (event.name) {
                    "remove_ad" -> activity.layoutRemoveAd.hide()
                    "change_language" -> activity.recreate()
                }
            }
            10 -> {
                val error = arg as Throwable
                val presenter = target as SettingsPresenter
                // Loading is hidden before the failure message is shown, so the screen is not left
                // in a busy state.
                presenter.hideLoading()
                p_2.g1(presenter.context, R.string.reset_failed, false)
                error.printStackTrace()
            }
            11 -> {
                val activity: Activity = target as TipsActivity
                activity.finish()
            }
            // Kind 12 opens the spinner's dropdown by simulating a click; any other unlisted kind
            // invokes the target as a ValueProvider and discards its result, doing nothing when
            // the target is null.
            12 -> (target as VaultActivity).spinner.performClick()
            else -> (target as ValueProvider?)?.invoke()
        }
        return Unit
    }
}
