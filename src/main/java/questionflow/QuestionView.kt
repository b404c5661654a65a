package questionflow

import app.ui.ActivityView

/** The security-question screen as its presenter sees it. */
interface QuestionView : ActivityView
