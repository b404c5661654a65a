// Stand-in for PremiumHelper's onboarding premium offer screen (com.zipoapps premiumhelper, not
// served), written from app/onboarding/*: it shows the configured layout, loads the main offer
// (c), buys it through ActionClickListener kind 0, and closes through g(); f() gives the terms text.
package com.zipoapps.premiumhelper.ui.startlikepro

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.config.ConfigKeys
import app.onboarding.ActionClickListener
import app.onboarding.StartLikeProClickListener
import app.onboarding.loadPrices
import app.premium.Offer
import app.premium.PremiumHelper
import com.jalleria.videophoto.R
import kotlinx.coroutines.launch

class StartLikeProActivity : AppCompatActivity() {
    /** The loaded offer; null until it has loaded. */
    @JvmField
    var c: Offer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val helper = PremiumHelper.instance ?: run { finish(); return }
        setContentView(helper.configuration.settings.startLikeProLayouts.firstOrNull() ?: R.layout.dialog_ad_like_pro)
        findViewById<android.view.View>(R.id.buttonClose)?.setOnClickListener(StartLikeProClickListener(this, 0))
        findViewById<android.view.View>(R.id.buttonPurchase)?.setOnClickListener(ActionClickListener(0, this, helper))
        val progress = findViewById<ProgressBar>(R.id.progress)
        lifecycleScope.launch { loadPrices(helper, this@StartLikeProActivity, progress) }
    }

    /** The terms and privacy links, from the configured URLs. */
    fun f(premiumHelper: PremiumHelper): CharSequence {
        val text = SpannableStringBuilder()
        fun link(label: String, key: ConfigKeys) {
            val start = text.length
            text.append(label)
            val url = premiumHelper.configuration.get(key) as String?
            if (!url.isNullOrEmpty()) text.setSpan(URLSpan(url), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        link("Terms of Use", ConfigKeys.TERMS_URL)
        text.append(" · ")
        link("Privacy Policy", ConfigKeys.PRIVACY_URL)
        return text
    }

    /** Leaves the offer. */
    fun g() {
        finish()
    }
}
