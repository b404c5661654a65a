/*
 * Sorts by three keys, each used only on a tie.
 */
package sorting

import app.model.AppItem

/** App-lock list order: locked apps first, then the popular ones, each group by name. */
class AppItemComparator : Comparator<AppItem> {
    /**
     * false sorts before true, so the negations put locked apps first, then pinned ones; a null
     * label counts as empty.
     */
    override fun compare(a: AppItem, b: AppItem): Int = compareValuesBy(
        a, b,
        { !it.isLocked() },
        { !it.isPinned() },
        { it.label()?.lowercase() ?: "" },
    )
}
