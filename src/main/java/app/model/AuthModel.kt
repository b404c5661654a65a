/*
 * Keeps the login choices as nullable strings plus a status number, and toJson writes them all
 * through Gson.
 */
package app.model

import com.google.gson.Gson
import java.io.Serializable

/**
 * The login data saved as JSON under "last_auth_model": the PIN, the fake PIN, the pattern, the
 * recovery e-mail and the security question with its answer.
 */
class AuthModel : Serializable {
    var password: String? = null
    var fakePin: String? = null
    var pattern: String? = null
    var email: String? = null
    var question: String? = null
    var answer: String? = null
    // 1 once a password has been set and the vault unlocked with it
    var status: Long = 0L

    /** A password has been set. */
    val isEnabled: Boolean
        get() = !password.isNullOrEmpty()

    /**
     * Only a status of exactly 1 counts; 0 and any other value read as locked.
     */
    fun isUnlocked(): Boolean = status == 1L

    fun toJson(): String = Gson().toJson(this)
}
