// Stand-in for the PremiumHelper SDK's delete-account screen.
package com.zipoapps.premiumhelper.ui.settings.delete_account

import android.app.Activity

open class PhDeleteAccountActivity : Activity()
