// Stand-in for Timber as PremiumHelper's update manager calls it (tagged logger).
package logging

import app.logging.Logger

object Logs {
    @JvmStatic
    fun tag(tag: String) = Logger.withTag(tag)
}
