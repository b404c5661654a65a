// Stand-in for a builder; here ExoPlayer's AdsConfiguration.Builder (d = the ad tag uri).
package mediaitem

class AdsConfigurationBuilder(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var d: Any? = null
}
