package questionflow

import app.ui.ProgressPresenter
import com.jalleria.videophoto.ui.security.question.QuestionActivity

/** Presenter of the security-question screen. */
class QuestionPresenter(val activity: QuestionActivity) : ProgressPresenter(activity)
