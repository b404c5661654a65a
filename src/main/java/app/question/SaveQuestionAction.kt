/*
 * Runs as a no-argument function object. It sets the question and the normalized answer on the
 * shared login model, and passes the model's JSON and the preferences to a helper under the key
 * last_auth_model. It then either opens home or just finishes.
 */
package app.question

import android.content.Intent
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.ui.main.HomeActivity
import com.jalleria.videophoto.ui.security.question.QuestionActivity
import java.util.Locale

/**
 * Saves the confirmed security question and its answer with the login data ("last_auth_model").
 * The answer is kept trimmed and lower-cased, the form the reset screen compares against. Opened
 * from settings the screen then closes; in the first-run flow home opens.
 */
class SaveQuestionAction(
    private val activity: QuestionActivity,
    private val question: String,
    private val answer: String,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val app = MyApplication.instance
        app.authModel.question = question
        // Locale.ROOT keeps lower-casing the same whatever the device locale is, so " Blue "
        // becomes "blue".
        app.authModel.answer = answer.trim().lowercase(Locale.ROOT)
        android.support.v4.media.session.b_2.G("last_auth_model", app.authModel.toJson(), app.preferences)
        if (!activity.openedByUser) {
            activity.startActivity(
                Intent(activity, HomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
        activity.finish()
        return Unit
    }
}
