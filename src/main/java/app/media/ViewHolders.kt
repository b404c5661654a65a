/*
 * Each alias only renames a vault holder class; code using an alias gets exactly the class listed,
 * whatever that class's own name suggests. The internal aliases are visible only inside this
 * module.
 */
package app.media

// The vault list's row holders under the names the long-click listener uses (by MediaAdapter's
// view types: photo, video, audio and other files, each as a list row or a grid cell).
typealias PhotoListViewHolder = vault.DetailItemHolder
internal typealias PhotoGridViewHolder = vault.FolderItemHolder
typealias VideoListViewHolder = vault.PhotoHolder
internal typealias VideoGridViewHolder = vault.CompactItemHolder
internal typealias AudioListViewHolder = vault.MediaItemHolder
typealias AudioGridViewHolder = vault.GridItemHolder
internal typealias FileListViewHolder = vault.VideoItemHolder
typealias FileGridViewHolder = vault.ImageItemHolder
