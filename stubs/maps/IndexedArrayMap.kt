// Stand-in name for AndroidX's ArrayMap as Glide's resource-class cache uses it.
package maps

typealias IndexedArrayMap<K, V> = androidx.collection.ArrayMap<K, V>
