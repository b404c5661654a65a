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
                val todoAction = presenter.view as IntruderView?
                if (todoAction != null) {
                    val viewModel = presenter.databaseManager
                    val viewModelMedia = viewModel.intruderDao
                    val keepModel = models.map {
                        IntruderEntity().apply {
                            id = it.id
                            filePath = it.filePath
                            fileName = it.fileName
                            createdAt = it.createdAt
                        }
                    }.toTypedArray()

                    val restoreItemsRs = DaoEntitiesAction(1, viewModelMedia, keepModel.copyOf())
                    val restoreItemsSg =
                        RxUtils.assemble(ActionJob(restoreItemsRs, 1))

                    val onItemsRestored = ViewActionCallback(3, todoAction, models)
                    val updateTodoSg = CallbackWrapper(17, onItemsRestored)
                    val handleError = ErrorLogger(12)
                    val latestError =
                        CallbackWrapper(18, handleError)
                    val updateTodoVoidEd =
                        CallbackObserver(0, updateTodoSg, latestError)
                    restoreItemsSg.subscribe(updateTodoVoidEd)
                    RxUtils.addTo(updateTodoVoidEd, presenter.disposables())
                }
                return Unit
            }

            else -> {
                val layoutLoginPassword = owner as LayoutLoginPassword
                val value = payload as String

                if (!PrefsProvider.manager().appSettings().isPasswordSet()) {
                    val authModel = PrefsProvider.manager().authModel()
                    authModel.password = value
                    authModel.status = 1L

                    val onClickEnter = layoutLoginPassword.onPasswordEntered
                    if (onClickEnter != null) {
                        PrefsProvider.manager().appSettings().markPasswordSet()
                        val activity3 = onClickEnter.activity as LoginActivity
                        val host = activity3.hostActivity()
                        val value1 = PrefsProvider.manager().appSettings()
                        if (host != null) {
                            android.support.v4.media.session.b_2.G(
                                "app_settings_model",
                                value1.toJson(),
                                PrefsProvider.manager().settingsPrefs()
                            )
                        }
                        p_2.u(activity3)
                        // the first PIN leads to the security question, which then opens home
                        val intent = Intent(activity3, QuestionActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        activity3.startActivity(intent)
                        activity3.loginPresenter().onUnlocked()
                        activity3.finish()
                    }

                    val value2 = PrefsProvider.manager().authModel()
                    android.support.v4.media.session.b_2.G(
                        "last_auth_model",
                        value2.toJson(),
                        PrefsProvider.manager().authPrefs
                    )

                    return Unit
                }

                val loginModel = AuthModel()
                PrefsProvider.copyAuth(loginModel, PrefsProvider.manager().authModel())
                loginModel.password = value

                android.support.v4.media.session.b_2.G(
                    "last_auth_model",
                    loginModel.toJson(),
                    PrefsProvider.manager().authPrefs
                )

                val context = layoutLoginPassword.getContext()
                p_2.g1(
                    context,
                    R.string.change_pwd_successfully,
                    false
                )
                val onClickEnter = layoutLoginPassword.onPasswordEntered
                if (onClickEnter != null) {
                    val loginActivity = (onClickEnter.activity as LoginActivity)
                    p_2.u(loginActivity)
                    AnalyticsLogger.logEvent("password_changed")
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
