// Stand-in for ExoPlayer's AtomParsers.SampleSizeBox: an stsz box's fixed sample size (or -1),
// its sample count, and the size of the next sample.
package mp4

interface SampleSizeBox {
    fun getSize(): Int

    fun getCount(): Int

    fun resolveSampleCount(): Int
}
