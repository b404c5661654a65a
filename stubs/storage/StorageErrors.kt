// DivKit's storage error and error mode under the names the common TaggedHolder uses (joined to
// the storage stand-ins' TransactionItem and TransactionAction).
package storage

typealias StorageError = TransactionItem

typealias ActionOnError = TransactionAction
