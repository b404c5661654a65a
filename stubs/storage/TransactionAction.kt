// Stand-in for DivKit's ActionOnError: what a storage transaction does when a statement fails.
package storage

enum class TransactionAction {
    ABORT_TRANSACTION,
    SKIP_ELEMENT
}
