// Stand-in for ExoPlayer's TrackGroup: a group of tracks of one type (audio, video, text).
package app.source

class TrackGroup(@JvmField val type: Int, @JvmField val length: Int)
