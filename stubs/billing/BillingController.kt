// Stand-in for PremiumHelper's Billing: its tagged logger.
package billing

import app.logging.Logger

class BillingController {
    fun logger() = Logger.withTag("PremiumHelper")
}
