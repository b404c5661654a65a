// Stand-in for ExoPlayer's Atom.LeafAtom: an MP4 box's type and its payload.
package mp4

import mediautil.ByteReader

class Atom(val type: Int, val data: ByteReader)
