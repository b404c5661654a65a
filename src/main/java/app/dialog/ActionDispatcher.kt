/*
 * Bundles many small UI callbacks into one function object. The constructor fixes an integer kind
 * plus an owner and a model, and each invoke switches on kind, casts owner and model to the types
 * that branch expects, acts on them, and returns Unit. Callers must pair each kind with the
 * matching owner and model types, because a mismatch fails at the cast with ClassCastException.
 * The argument p1 is read only by kind 8, as a Boolean result, and kind 10, as the chosen
 * MenuItem; every other branch ignores it.
 */
package app.dialog

import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.MenuItem
import android.view.WindowInsets
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.compat.hide
import app.compat.show
import app.core.LazyUtils
import app.home.actions.FileListAdapter
import app.home.actions.HostScreen
import app.intruder.IntruderAdapter
import app.intruder.IntruderBackgroundTask
import app.intruder.IntruderPresenter
import app.intruder.ModelContainsPredicate
import app.model.AuthModel
import app.model.IntruderModel
import app.model.MediaItem
import app.settings.SettingsPresenter
import app.slider.SliderAdapter
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.intruder.IntruderActivity
import com.jalleria.videophoto.ui.language.LanguageActivity
import com.jalleria.videophoto.ui.main.HomeActivity
import com.jalleria.videophoto.ui.onboard.OnboardActivity
import com.jalleria.videophoto.ui.security.login.LoginActivity
import com.jalleria.videophoto.ui.security.question.QuestionResetActivity
import com.jalleria.videophoto.ui.settings.SettingsActivity
import com.jalleria.videophoto.ui.slider.SliderActivity
import com.jalleria.videophoto.widget.LayoutLoginPassword
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import vault.MediaAdapter

/**
 * Implements (Any?) -> Any? so an instance can be passed wherever a one-argument Kotlin lambda is
 * expected, with all branches living in a single class.
 */
class ActionDispatcher : (Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 to 10 have explicit cases, and any other value falls through
     * to the security-question reset branch.
     */
    val kind: Int
    /**
     * Receiver the branch acts on, and its required type depends on kind: Dialog for 0 and 1,
     * IntruderActivity for 3, SettingsActivity for 8, and AuthModel for the fallback branch.
     */
    val owner: Any?
    val model: Any?

    constructor(kind: Int, owner: Any?, model: Any?) {
        this.kind = kind
        this.owner = owner
        this.model = model
    }

    /**
     * Needed because generic casts such as Ref.ObjectRef<MediaItem?> and List<IntruderModel>
     * cannot be checked at runtime; only the raw class is verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Closes the folder picker. It clears isSelected on whichever folder the shared
            // ObjectRef holds, then dismisses. A dialog that is no longer showing is left
            // untouched, and a null element only skips the flag reset.
            0 -> {
                (owner as Dialog).run {
                    val selectFolder = model as Ref.ObjectRef<MediaItem?>
                    if (isShowing) {
                        selectFolder.element?.isSelected = false
                        dismiss()
                    }
                }
            }
            1 -> {
                (owner as Dialog).run {
                    if (isShowing) {
                        (model as LottieAnimationView).run {
                            pauseAnimation()
                            cancelAnimation()
                            // dismiss resolves to the outer Dialog receiver, since the
                            // LottieAnimationView has no such member. The animation is paused and
                            // cancelled first so it stops before the dialog goes away.
                            dismiss()
                        }
                    }
                }
            }
            2 -> {
                (owner as IntruderAdapter).onItemClick.invoke(model as IntruderModel)
            }
            // Handles deletion of the selected intruder entries. The model is the list of selected
            // entries, and the owner activity supplies the presenter, the backing list and the
            // adapter.
            3 -> {
                val models = model as List<IntruderModel>
                (owner as IntruderActivity).run {
                    val intruderPresenter = presenter as IntruderPresenter
                    // run the background task only while the view is attached
                    if (intruderPresenter.view != null) {
                        // fromCallable runs the task on the io scheduler and errors are only
                        // printed. Adding the Disposable to the presenter's composite lets it be
                        // disposed along with the presenter's other subscriptions.
                        val disposable = Single.fromCallable(IntruderBackgroundTask(0))
                            .subscribeOn(Schedulers.io())
                            .subscribe({}, { it.printStackTrace() })
                        intruderPresenter.compositeDisposable.add(disposable)
                    }
                    // The in-memory list is filtered right away rather than after the background
                    // task, so the screen updates without waiting for it.
                    listIntruder.removeAll(ModelContainsPredicate(models, 0))
                    intruderAdapter.disableSelectionMode()
                    updateSelectionViews()
                    // Once the last entry is gone, the list view is hidden and the empty label
                    // shown. notifyDataSetChanged then redraws everything, because removeAll gives
                    // no per-item positions.
                    if (listIntruder.isEmpty()) {
                        rclIntruder.hide()
                        lblNoData.show()
                    }
                    intruderAdapter.notifyDataSetChanged()
                    com.zipoapps.premiumhelper.util.p_2.u(this)
                }
            }
            // Routes the item through the activity's own options-menu handler, so it is treated
            // exactly like a toolbar menu selection.
            4 -> {
                (owner as LanguageActivity).onOptionsItemSelected(model as MenuItem)
            }
            5 -> {
                (owner as FileListAdapter).listener.invoke(model as MediaItem)
            }
            6 -> {
                (owner as HostScreen).run {
                    // The HostScreen owner must really be a HomeActivity, or this cast throws
                    // ClassCastException.
                    val home = this as HomeActivity
                    // The insert index and notifyItemInserted(0) must match. Without an adapter
                    // there is no list to add to.
                    home.adapter?.files?.add(0, model as MediaItem)
                    home.adapter?.notifyItemInserted(0)
                    com.zipoapps.premiumhelper.util.p_2.u(home)
                }
            }
            // Handles the onboarding Next button. The model is a Lazy holding the fragment list,
            // and the pager comes from the activity's lazy viewPagerOnboard. With 3 fragments,
            // currentItem 2 equals 3 - 1, so b_2.G gets "onboarding_status", true and the shared
            // prefs, LoginActivity's class is passed on, and the activity finishes. At currentItem
            // 0 the pager simply moves to 1.
            7 -> {
                (owner as OnboardActivity).run {
                    val fragments = model as Lazy<*>
                    val viewPager = viewPagerOnboard.value as ViewPager2
                    // Reading fragments.value initializes the Lazy on first access if nothing has
                    // touched it yet.
                    if (viewPager.currentItem == (fragments.value as ArrayList<*>).size - 1) {
                        android.support.v4.media.session.b_2.G(
                            "onboarding_status",
                            true,
                            LazyUtils.instance().mPrefs
                        )
                        com.google.android.play.core.appupdate.b_2.U(this, LoginActivity::class.java)
                        finish()
                    } else {
                        viewPager.currentItem = viewPager.currentItem + 1
                    }
                }
            }
            // Receives a reset confirmation result, and p1 must be a non-null Boolean or the cast
            // throws. Only true clears the in-memory auth fields and the app data, while
            // restartApp runs for both true and false.
            8 -> {
                p1 as Boolean
                val settingsPresenter = model as SettingsPresenter
                if (p1) {
                    (owner as SettingsActivity).run {
                        com.zipoapps.premiumhelper.util.p_2.g1(this, R.string.vp_noti_reset_success, false)
                        //init model default
                        LazyUtils.instance().authModel.run {
                            password = null
                            fakePin = null
                            question = null
                            email = null
                            answer = null
                        }
                        // Any exception from the ActivityManager call is printed and swallowed, so
                        // control still reaches restartApp.
                        try {
                            ((presenter as SettingsPresenter).context
                                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                                .clearApplicationUserData()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                settingsPresenter.restartApp()
            }
            // A tap on a slide toggles the toolbar and navigation bars. Nothing happens when the
            // adapter has no listener, and the listener must be a SliderActivity.
            9 -> {
                (owner as SliderAdapter).listener?.let {
                    val activity = it as SliderActivity
                    val lnToolbar = activity.toolbarSlider
                    if (lnToolbar.isVisible) {
                        lnToolbar.hide()
                        activity.hideNavigationBars()
                    } else {
                        lnToolbar.show()
                        // On API 30 and above, the WindowInsetsController is used, and it can be
                        // null. Older versions set systemUiVisibility to 0, which clears every
                        // flag previously set there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val insetsController = activity.window.decorView.windowInsetsController
                            if (insetsController != null) {
                                insetsController.show(WindowInsets.Type.navigationBars())
                            }
                        } else {
                            activity.window.decorView.systemUiVisibility = 0
                        }
                    }
                }
            }
            // Dispatches a popup-menu choice. The item id picks one of five adapter callbacks,
            // each given the MediaItem bound at construction, and any other id does nothing.
            10 -> {
                p1 as MenuItem
                (owner as MediaAdapter).run {
                    val item = model as MediaItem
                    when (p1.itemId) {
                        R.id.share -> onShare.invoke(item)
                        R.id.move -> onMove.invoke(item)
                        R.id.info -> onInfo.invoke(item)
                        R.id.delete -> onDelete.invoke(item)
                        R.id.rename -> onRename.invoke(item)
                    }
                }
            }
            else -> {
                // Handles the forgot-password path. The owner is the AuthModel whose answer
                // decides whether reset is allowed, and the model is the password widget.
                val password = model as LayoutLoginPassword
                (owner as AuthModel).run {
                    // Reset is only offered when a security answer is recorded; otherwise the error
                    // message is shown.
                    if (!this.answer.isNullOrEmpty()) {
                        password.clearInput()
                        // In fake-password mode, the LoginActivity behind the callback is backed
                        // out of before the reset screen is started.
                        if (password.isFakePassword) {
                            password.fakePasswordCallback?.let {
                                (it.showLoginActivity as LoginActivity).onBackPressed()
                            }
                        }
                        // The reset screen receives the widget's own authModel under "auth_model",
                        // not the owner. When that is null, no screen opens, although the input
                        // has already been cleared.
                        password.authModel?.let {
                            password.context.run {
                                val intent =
                                    Intent(this, QuestionResetActivity::class.java).apply {
                                        // A fake-password launch starts a new task and clears the
                                        // existing one. The normal path reuses an instance already
                                        // at the top and closes any activities stacked above an
                                        // existing instance.
                                        if (password.isFakePassword) {
                                            flags =
                                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        } else {
                                            flags =
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        }
                                        putExtra("auth_model", it)
                                    }
                                startActivity(intent)
                            }
                        }
                    } else {
                        com.zipoapps.premiumhelper.util.p_2.g1(password.context, R.string.vp_error_email, true)
                    }
                }
            }
        }
        // Every branch ends here, so callers always get Unit whatever kind ran.
        return Unit
    }
}
