// Stand-in for DivKit's stored-values storage parameters.
package params

class StorageParams(@JvmField val context: storage.TransactionContext)
