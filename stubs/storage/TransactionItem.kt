// Stand-in for DivKit's storage result item: a message with the record or the error it is about.
package storage

data class TransactionItem(val message: String?, val value: Any?)
