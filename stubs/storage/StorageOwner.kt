// Stand-in for the owner of DivKit's card storage (what the storage adapter serves).
package storage

open class StorageOwner(@JvmField val name: String)
