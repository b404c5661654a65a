/*
 * Answers one settings-screen request per instance, chosen by the index fixed at construction.
 * Depending on that index, invoking it finishes the activity, looks up a settings view by id,
 * builds the selectable disguise list, or starts an intruder load for the presenter. Only the
 * activity and the index are kept, so each call repeats its work; index 18, for example, builds a
 * fresh list of fresh FolderItem objects every time. Results are typed Any?, so callers must cast
 * to the view type or list they expect for that index.
 */
package app.settings

import app.dialog.ActionDispatcher
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ProgressPresenter
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.disguise.DisguiseEight
import com.jalleria.videophoto.ui.disguise.DisguiseFive
import com.jalleria.videophoto.ui.disguise.DisguiseFour
import com.jalleria.videophoto.ui.disguise.DisguiseOne
import com.jalleria.videophoto.ui.disguise.DisguiseSeven
import com.jalleria.videophoto.ui.disguise.DisguiseSix
import com.jalleria.videophoto.ui.disguise.DisguiseThree
import com.jalleria.videophoto.ui.disguise.DisguiseTwo
import com.jalleria.videophoto.ui.disguise.DisguiseZero
import com.jalleria.videophoto.ui.settings.SettingsActivity
import app.compat.CallbackFunction
import app.model.FolderItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import sources.IntruderSource
import app.core.LazyUtils

/**
 * Holds only the activity and an index, so one activity can back many instances, one per index.
 */
class SettingsLazyInit(
    private val activity: SettingsActivity,
    private val index: Int
) : () -> Any? {
    /**
     * Dispatches on index on every call. Indices 1 to 17 and 19 to 26 return whatever findViewById
     * gives, which is null when the id is not in the activity's current layout.
     */
    override fun invoke(): Any? {
        val d: SettingsActivity = activity
        when (index) {
            // Index 0 finishes the activity and returns Unit rather than a view, so it acts as a
            // close action.
            0 -> {
                d.finish()
                return Unit
            }

            1 -> return d.findViewById<TextView>(R.id.btnHelp)
            2 -> return d.findViewById<TextView>(R.id.btnContactUs)
            3 -> return d.findViewById<TextView>(R.id.btnFeedBack)
            4 -> return d.findViewById<TextView>(R.id.btnManageSubscription)
            5 -> return d.findViewById<TextView>(R.id.btnPinActivation)
            6 -> return d.findViewById<TextView>(R.id.btnChangePassward)
            7 -> return d.findViewById<View>(R.id.btnPrivacyPolicy)
            8 -> return d.findViewById<TextView>(R.id.btnDotBlurMode)
            9 -> return d.findViewById<View>(R.id.btnTermCondition)
            // The switch and the app icon row are looked up as their widget types, but callers
            // still receive them as Any?.
            10 -> return d.findViewById<SwitchMaterial>(R.id.btnSwitch)
            11 -> return d.findViewById<TextView>(R.id.btnIntellinetAlert)
            12 -> return d.findViewById<ConstraintLayout>(R.id.btnAppIcon)
            13 -> return d.findViewById<TextView>(R.id.btnNotificationSetting)
            14 -> return d.findViewById<TextView>(R.id.btnBlur)
            15 -> return d.findViewById<View>(R.id.btnShare)
            16 -> return d.findViewById<TextView>(R.id.btnAutoLock)
            17 -> return d.findViewById<TextView>(R.id.btnQuitTime)
            // Builds nine disguise entries in a fixed order, each pairing a mipmap icon with the
            // class name of one Disguise type. The first six are labelled text_default and the
            // last three text_clever.
            18 -> return listOf(
                FolderItem().apply { this@apply.iconRes = R.mipmap._calculator; this@apply.className =
                    DisguiseZero::class.java.name;this@apply.setLabel(
                    d.getString(R.string.text_default)
                ) },
                FolderItem().apply { this@apply.iconRes = R.mipmap._calculator0; this@apply.className =
                    DisguiseOne::class.java.name;this@apply.setLabel(
                    d.getString(R.string.text_default)
                ) },
                FolderItem().apply { this@apply.iconRes = R.mipmap._calculator2; this@apply.className =
                    DisguiseTwo::class.java.name;this@apply.setLabel(
                    d.getString(R.string.text_default)
                ) },
                FolderItem().apply { this@apply.iconRes = R.mipmap._calculator3; this@apply.className =
                    DisguiseThree::class.java.name;this@apply.setLabel(
                    d.getString(R.string.text_default)
                ) },
                FolderItem().apply { this@apply.iconRes = R.mipmap._calculator4; this@apply.className =
                    DisguiseFour::class.java.name;this@apply.setLabel(
                    d.getString(R.string.text_default)
                ) },
                FolderItem().apply { this@apply.iconRes = R.mipmap._calculator5; this@apply.className =
                    DisguiseFive::class.java.name;this@apply.setLabel(
                    d.getString(R.string.text_default)
                ) },
                FolderItem().apply { this@apply.iconRes = R.mipmap._flappy_bird; this@apply.className =
                    DisguiseSix::class.java.name;this@apply.setLabel(
                    d.getString(R.string.text_clever)
                ) },
                FolderItem().apply { this@apply.iconRes = R.mipmap._stiky; this@apply.className =
                    DisguiseSeven::class.java.name;this@apply.setLabel(
                    d.getString(R.string.text_clever)
                ) },
                FolderItem().apply { this@apply.iconRes = R.mipmap._stiky0; this@apply.className =
                    DisguiseEight::class.java.name;this@apply.setLabel(
                    d.getString(R.string.text_clever)
                ) }
            ).apply {
                // Scans for the first entry whose className equals the stored disguise class name
                // and selects only that entry. If no entry matches, all nine stay unselected.
                run {
                    // Mark the disguise that is currently in use
                    var i = 0
                    val size: Int = size
                    while (true) {
                        if (i >= size) break
                        val folderItem: FolderItem = get(i)
                        // The preference is read again on every pass of the loop rather than once
                        // before it.
                        if (folderItem.className == LazyUtils.instance()
                                .preferences().disguiseClassName()
                        ) {
                            // get(i) is the same element as folderItem. The break stops after one
                            // selection even if two entries shared a class name.
                            val match: FolderItem = get(i)
                            match.isSelected = true
                            break
                        }
                        i++
                    }
                }
            }

            19 -> return d.findViewById<TextView>(R.id.btnShow)
            20 -> return d.findViewById<TextView>(R.id.btnDblAction)
            21 -> return d.findViewById<TextView>(R.id.btnAnimation)
            22 -> return d.findViewById<TextView>(R.id.btnLockType)
            23 -> return d.findViewById<TextView>(R.id.btnAppLockActive)
            24 -> return d.findViewById<TextView>(R.id.btnShowInLauncherBox)
            25 -> return d.findViewById<View>(R.id.btnIntruder)
            26 -> return d.findViewById<TextView>(R.id.btnControlActivity)
            else -> {
                val presenter: ProgressPresenter =
                    d.presenter as SettingsPresenter
                // The cast to SettingsView? allows a null view. In that case nothing is shown or
                // loaded, and the branch only returns Unit.
                val view = presenter.view as SettingsView?
                if (view != null) {
                    // The progress dialog is shown on the calling thread before the background
                    // work is subscribed.
                    ProgressPresenter.showDialog(presenter)
                    val maybeSource = IntruderSource(1)
                    val action = ActionDispatcher(8, view, presenter)
                    val runner = CallbackFunction(presenter, 10)
                    // IntruderSource(1) serves as the Callable and runs on the io scheduler.
                    // Success is delivered on the main thread to ActionDispatcher(8), and errors
                    // to CallbackFunction(10).
                    val input = Single.fromCallable(maybeSource).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ action.invoke(it) }, { runner.invoke(it) })
                    // Adding the subscription to the presenter's disposables lets it be disposed
                    // together with the presenter's other subscriptions.
                    presenter.getDisposables().add(input)
                }
                // Returns Unit at once; the loaded result arrives later through the subscribe
                // callbacks.
                return Unit
            }
        }
    }
}
