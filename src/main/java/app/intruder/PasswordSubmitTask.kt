/*
 * Runs one of two deferred actions, chosen by type. Type 0 deletes intruder records from the
 * database in the background and then tells the intruder view which models were removed. Any other
 * type handles a password submitted from the login layout. The first password is stored and leads
 * on to the security question; a later one is saved as a changed password and then either unlocks
 * the app or is checked.
 */
package app.intruder

import android.content.Intent
import android.view.KeyEvent
import app.core.AnalyticsLogger
import callbacks.CallbackConsumer as CallbackWrapper
import app.dialog.ActionDispatcher as ViewActionCallback
import app.dao.DaoEntitiesAction
import app.entity.IntruderEntity
import handlers.ErrorAction as ErrorLogger
import app.job.ActionJob
import app.model.AuthModel
import app.model.IntruderModel
import observers.CallbackObserver
import app.prefs.*
import app.rx.RxUtils
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.intruder.IntruderActivity
import com.jalleria.videophoto.ui.security.question.QuestionActivity
import com.jalleria.videophoto.ui.security.login.LoginActivity
import com.jalleria.videophoto.widget.LayoutLoginPassword
import com.zipoapps.premiumhelper.util.p_2

class PasswordSubmitTask(
    val owner: KeyEvent.Callback,
    val payload: Any?,
    val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val activity = owner as IntruderActivity
                val models = payload as List<IntruderModel>

                val presenter = activity.presenter() as IntruderPresenter
                val intruderView = presenter.view as IntruderView?
                if (intruderView != null) {
                    val databaseManager = presenter.databaseManager
                    val intruderDao = databaseManager.intruderDao
                    // Rebuilds an entity from each model's id, path, name and creation time for
                    // the DAO call.
                    val entities = models.map {
                        IntruderEntity().apply {
                            id = it.id
                            filePath = it.filePath
                            fileName = it.fileName
                            createdAt = it.createdAt
                        }
                    }.toTypedArray()

                    // The action receives its own copy of the array.
                    val deleteAction = DaoEntitiesAction(1, intruderDao, entities.copyOf())
                    val deleteSingle =
                        RxUtils.assemble(ActionJob(deleteAction, 1))

                    // On success the view is given the original models; errors go to the error
                    // logger instead.
                    val onDeleted = ViewActionCallback(3, intruderView, models)
                    val onSuccess = CallbackWrapper(17, onDeleted)
                    val handleError = ErrorLogger(12)
                    val onError =
                        CallbackWrapper(18, handleError)
                    val observer =
                        CallbackObserver(0, onSuccess, onError)
                    deleteSingle.subscribe(observer)
                    // This lets the presenter dispose of the subscription along with its others.
                    RxUtils.addTo(observer, presenter.disposables())
                }
                return Unit
            }

            else -> {
                val layoutLoginPassword = owner as LayoutLoginPassword
                val value = payload as String

                // When no password is set yet, this is the first PIN, and it is written into the
                // shared auth model with status 1.
                if (!PrefsProvider.manager().appSettings().isPasswordSet()) {
                    val authModel = PrefsProvider.manager().authModel()
                    authModel.password = value
                    authModel.status = 1L

                    val onPasswordEntered = layoutLoginPassword.onPasswordEntered
                    if (onPasswordEntered != null) {
                        // The password is marked as set only when a login callback is attached.
                        PrefsProvider.manager().appSettings().markPasswordSet()
                        val loginActivity = onPasswordEntered.activity as LoginActivity
                        val host = loginActivity.hostActivity()
                        val appSettings = PrefsProvider.manager().appSettings()
                        // Settings are saved as JSON under app_settings_model only when the login
                        // activity has a host.
                        if (host != null) {
                            android.support.v4.media.session.b_2.G(
                                "app_settings_model",
                                appSettings.toJson(),
                                PrefsProvider.manager().settingsPrefs()
                            )
                        }
                        p_2.u(loginActivity)
                        // the first PIN leads to the security question, which then opens home
                        val intent = Intent(loginActivity, QuestionActivity::class.java)
                        // CLEAR_TOP with SINGLE_TOP reuses an existing QuestionActivity and drops
                        // the activities above it.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        loginActivity.startActivity(intent)
                        loginActivity.loginPresenter().onUnlocked()
                        loginActivity.finish()
                    }

                    // The auth model is saved under last_auth_model whether or not a callback was
                    // attached.
                    val lastAuthModel = PrefsProvider.manager().authModel()
                    android.support.v4.media.session.b_2.G(
                        "last_auth_model",
                        lastAuthModel.toJson(),
                        PrefsProvider.manager().authPrefs
                    )

                    return Unit
                }

                // A password already exists, so this is a change. The new value goes into a copy,
                // which leaves the shared auth model's password untouched unless the unlocked
                // branch below updates it.
                val loginModel = AuthModel()
                PrefsProvider.copyAuth(loginModel, PrefsProvider.manager().authModel())
                loginModel.password = value

                android.support.v4.media.session.b_2.G(
                    "last_auth_model",
                    loginModel.toJson(),
                    PrefsProvider.manager().authPrefs
                )

                val context = layoutLoginPassword.getContext()
                // The success message is shown even when no callback is attached.
                p_2.g1(
                    context,
                    R.string.change_pwd_successfully,
                    false
                )
                val onPasswordEntered = layoutLoginPassword.onPasswordEntered
                if (onPasswordEntered != null) {
                    val loginActivity = onPasswordEntered.activity as LoginActivity
                    p_2.u(loginActivity)
                    AnalyticsLogger.logEvent("password_changed")
                    // If the app is already unlocked, the shared model takes the new password and
                    // the login screen closes. Otherwise the presenter is asked to verify the new
                    // value, with false as the second argument.
                    if (PrefsProvider.manager().authModel().isUnlocked()) {
                        PrefsProvider.manager().authModel().password = value
                        loginActivity.loginPresenter().onUnlocked()
                        loginActivity.finish()
                    } else {
                        loginActivity.loginPresenter().verifyPassword(value, false)
                    }
                }

                return Unit
            }
        }
    }
}
