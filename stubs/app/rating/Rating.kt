// Stand-in for PremiumHelper's rate-dialog settings (com.zipoapps premiumhelper, not served), written
// from app/dialog/PremiumConfigurator.kt.
package app.rating

/** How the rate dialog is shown; VALIDATE_INTENT checks the store intent can be handled first. */
enum class DialogMode { VALIDATE_INTENT }

/** The rate dialog's look: its button colour resource, then optional texts and colours. */
class DialogConfig(
    val buttonColorRes: Int,
    val mainButtonText: Int?,
    val secondaryButtonText: Int?,
    val backgroundColorRes: Int?,
    val textColorRes: Int?,
    val iconRes: Int?,
)

/** The addresses a user who rates low is asked to write to. */
class SupportEmail(val email: String, val vipEmail: String)
