// Stand-in for ExoPlayer's MediaPeriodId: the period's uid, and the ad group it plays, if any.
package source

data class PeriodId(@JvmField val periodUid: Any, @JvmField val adGroupIndex: Int = -1) {
    fun isAd(): Boolean = adGroupIndex != -1
}
