/*
 * Hands every edit of the answer field to the activity, whose updateCounter recomputes the
 * counter.
 */
package questionflow

import android.text.Editable
import android.text.TextWatcher
import com.jalleria.videophoto.ui.security.question.QuestionActivity

/** Keeps the answer counter and the confirm button in step with the typed answer. */
class QuestionTextWatcher(private val activity: QuestionActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Runs once per change, after the text is final, so the two earlier callbacks can stay empty;
     * s is not passed on because updateCounter takes no argument.
     */
    override fun afterTextChanged(s: Editable?) = activity.updateCounter()
}
