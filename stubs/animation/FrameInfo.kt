// Stand-in for Lottie's LottieFrameInfo as the value callback fills it: the frame range, the
// start and end values and the progress of the current frame.
package animation

class FrameInfo {
    var startFrame: Float = 0f
    var endFrame: Float = 0f
    var startValue: Any? = null
    var endValue: Any? = null
    var linearProgress: Float = 0f
    var interpolatedProgress: Float = 0f
    var overallProgress: Float = 0f
}
