// Stand-in for a DivKit adapter bound to its storage owner (kind names the caller).
package adapters

class OwnerAdapter(@JvmField val owner: storage.StorageOwner, @JvmField val kind: Int)
