/*
 * Each invoke gives one part of the question screen by kind: six views, a text watcher, or a back
 * press.
 */
package questionflow

import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.security.question.QuestionActivity

/** Lazy parts of the security-question screen, picked by kind; kind 7 is the back arrow. */
class ActivityAction(private val activity: QuestionActivity, private val kind: Int) : () -> Any? {
    /**
     * Kinds 0–5 look the view up again on each call, and kind 6 builds a new QuestionTextWatcher
     * each time. Any kind above 6 presses back and returns Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> activity.findViewById<android.view.View>(R.id.spinnerQuestion)
        1 -> activity.findViewById<android.view.View>(R.id.lblTitle)
        2 -> activity.findViewById<android.view.View>(R.id.lblAnswerTitle)
        3 -> activity.findViewById<android.view.View>(R.id.txtAnswer)
        4 -> activity.findViewById<android.view.View>(R.id.lblCounter)
        5 -> activity.findViewById<android.view.View>(R.id.btnConfirm)
        6 -> QuestionTextWatcher(activity)
        else -> activity.onBackPressed()
    }
}
