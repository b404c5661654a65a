/*
 * Gives the password code one access point to MyApplication's login model and preferences.
 * copyAuth copies the seven login fields one by one, and the extension functions are other names
 * for the same application members.
 */
package app.prefs

import app.model.AuthModel
import com.jalleria.videophoto.common.MyApplication

/**
 * The login data and settings as the password task reaches them: all of it lives in MyApplication
 * and its one preferences file, where the login screen reads "last_auth_model" back.
 */
object PrefsProvider {
    fun manager(): MyApplication = MyApplication.instance

    /** Copies every login field of [source] into [target]. */
    fun copyAuth(target: AuthModel, source: AuthModel) {
        // Target keeps its identity, so code that already holds target sees the new values.
        target.password = source.password
        target.fakePin = source.fakePin
        target.pattern = source.pattern
        target.email = source.email
        target.question = source.question
        target.answer = source.answer
        target.status = source.status
    }
}

fun MyApplication.authModel(): AuthModel = authModel

fun MyApplication.settingsPrefs() = preferences

val MyApplication.authPrefs get() = preferences
