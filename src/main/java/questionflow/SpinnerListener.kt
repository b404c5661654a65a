/*
 * Shows the custom-question field only while the spinner's last entry is selected, and hides it
 * for every other entry.
 */
package questionflow

import android.view.View
import android.widget.AdapterView
import app.compat.hide
import app.compat.show
import com.jalleria.videophoto.ui.security.question.QuestionActivity

/** The last question of the list lets the user write their own: its field shows only then. */
class SpinnerListener(private val activity: QuestionActivity, private val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // With five entries, count - 1 is 4: position 4 shows txtQuestion, and positions 0 to 3
        // hide it.
        if (position == parent.count - 1) activity.txtQuestion.show() else activity.txtQuestion.hide()
    }

    /**
     * Clearing the selection leaves the field as it was.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
