/*
 * Updates selection on the fragment: 1 clears and 0 sets the flag on items in both getAllItems and
 * getSelectedItems, while 2 or any other id only refreshes selection.
 */
package vault

class VaultSelectionTask(val fragment: VaultFragment, val taskId: Int) : () -> Unit {
    override fun invoke() {

        when(taskId){
            1 -> fragment.getAllItems().filter { fragment.getSelectedItems().contains(it)&&it.selected }.forEach { it.selected = false }
            0 -> fragment.getAllItems().filter { fragment.getSelectedItems().contains(it)&&!it.selected }.forEach { it.selected = true }
            2->{
                fragment.refreshSelection()
            }
            else-> fragment.refreshSelection()
        }
    }
}
