/*
 * Handles a Throwable from a VaultViewModel task by mode: modes 0, 1 and 2 hide the progress
 * indicator, any other mode ends the task through finishTask instead, and every mode prints the
 * stack trace.
 */
package vault

class ErrorListener(
    val presenter: VaultViewModel,
    val mode: Int,
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        when (mode) {
            0 -> {
                presenter.hideProgress()
                error.printStackTrace()
            }
            1 -> {
                presenter.hideProgress()
                error.printStackTrace()
            }
            2 -> {
                presenter.hideProgress()
                error.printStackTrace()
            }
            else -> {
                presenter.finishTask()
                error.printStackTrace()
            }
        }
    }
}
