/*
 * Bundles the reset screen's deferred steps behind one function type: the caller builds it with a
 * kind and invokes it when the value is needed.
 */
package questionflow

import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.security.question.QuestionResetActivity

/** Lazy parts of the question-reset screen, picked by kind; kind 0 is the back arrow. */
class ResetAction(private val activity: QuestionResetActivity, private val kind: Int) : () -> Any? {
    /**
     * Kind 0 finishes the activity and yields Unit. Kinds 1 to 5 look up a view, which is null
     * before the layout is set. Any other kind builds a new ResetTextWatcher on every call.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> activity.finish()
        1 -> activity.findViewById<android.view.View>(R.id.lblQuestion)
        2 -> activity.findViewById<android.view.View>(R.id.txtAnswer)
        3 -> activity.findViewById<android.view.View>(R.id.lblCounter)
        4 -> activity.findViewById<android.view.View>(R.id.lblAnswerError)
        5 -> activity.findViewById<android.view.View>(R.id.btnConfirm)
        else -> ResetTextWatcher(activity)
    }
}
