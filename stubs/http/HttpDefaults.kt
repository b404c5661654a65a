// Stand-in for the networking library's defaults: HTTP dates are in GMT.
package http

import java.util.TimeZone

object HttpDefaults {
    @JvmField val TIME_ZONE: TimeZone = TimeZone.getTimeZone("GMT")
}
