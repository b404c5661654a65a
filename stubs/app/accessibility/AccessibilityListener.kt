// Stand-in for ExoPlayer's Id3Decoder.FramePredicate: decides from a frame's major version and
// four id bytes whether the frame is decoded.
package app.accessibility

interface AccessibilityListener {
    fun evaluate(px: Int, y1: Int, z1: Int, a2: Int, b2: Int): Boolean
}
