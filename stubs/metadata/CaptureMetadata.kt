// Stand-in for CameraX's ImageCapture.Metadata: how the saved photo is to be flipped or located.
package metadata

class CaptureMetadata(val kind: Int) {
    var isReversedHorizontal: Boolean = false
    var isReversedVertical: Boolean = false

    override fun toString() = "Metadata{mIsReversedHorizontal=$isReversedHorizontal, mIsReversedVertical=$isReversedVertical}"
}
