/*
 * Pairs the items that were read with the errors met along the way. EMPTY is one shared instance
 * with neither.
 */
package storage

data class RawJsonRepositoryResult(
    val resultData: List<TransactionItem>,
    val errors: List<TransactionItem>
) {
    companion object {
        @JvmField
        val EMPTY = RawJsonRepositoryResult(emptyList(), emptyList())
    }
}
