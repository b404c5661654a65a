/*
 * Tells the reset activity to recompute its answer counter after every edit of the answer field.
 */
package questionflow

import android.text.Editable
import android.text.TextWatcher
import com.jalleria.videophoto.ui.security.question.QuestionResetActivity

/** Keeps the answer counter in step with the typed answer and hides the error again. */
class ResetTextWatcher(private val activity: QuestionResetActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Called once per change with the final text; s is not passed on because updateCounter takes
     * no argument.
     */
    override fun afterTextChanged(s: Editable?) = activity.updateCounter()
}
