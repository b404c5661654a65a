// Stand-in for AppLovin MAX's loaded-ad description (com.applovin.mediation.MaxAd); ads are not
// rebuilt, so nothing here ever describes a loaded ad.
package com.applovin.mediation

interface MaxAd {
    val revenue: Double
    val revenuePrecision: String
    val format: MaxAdFormat
    fun getNetworkName(): String?
    fun getAdUnitId(): String
}

class MaxAdFormat(val label: String)
