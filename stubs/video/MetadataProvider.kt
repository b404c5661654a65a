// Stand-in for ExoPlayer's MediaMetadata as the player publishes it.
package video

/**
 * The title is a String here, whereas MediaMetadata's title is a CharSequence.
 */
class MetadataProvider(@JvmField val title: String?)
