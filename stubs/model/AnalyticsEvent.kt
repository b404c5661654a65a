// Stand-in for an analytics event of the PremiumHelper/Firebase analytics (not served): a name and a content type.
package model

class AnalyticsEvent {
    var name: String? = null
    var contentType: String? = null
}
