package intruder

import app.model.IntruderModel

/** The intruder gallery screen as its presenter sees it. */
interface IntruderView {
    /** Shows a loaded batch of intruder photos. */
    fun showIntruders(list: List<IntruderModel>)
}
