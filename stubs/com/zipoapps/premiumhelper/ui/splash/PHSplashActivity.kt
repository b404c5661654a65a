// Stand-in for the PremiumHelper SDK's splash screen: proceed() leaves the splash for the app.
package com.zipoapps.premiumhelper.ui.splash

import android.app.Activity

open class PHSplashActivity : Activity() {
    fun proceed() {
        finish()
    }
}
