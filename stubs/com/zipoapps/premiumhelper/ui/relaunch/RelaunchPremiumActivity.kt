// Stand-in for PremiumHelper's relaunch premium offer screen (com.zipoapps premiumhelper, not served),
// written from app/relaunch/RelaunchCountDownTimer.java: it shows the configured layout and counts down
// (into h) the time left of the offer, which ends a day after it was first shown.
package com.zipoapps.premiumhelper.ui.relaunch

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.premium.PremiumHelper
import app.relaunch.RelaunchCountDownTimer
import com.jalleria.videophoto.R

class RelaunchPremiumActivity : AppCompatActivity() {
    /** The countdown text. */
    @JvmField
    var h: TextView? = null

    private var timer: RelaunchCountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layouts = PremiumHelper.instance?.configuration?.settings?.relaunchPremiumLayouts
        setContentView(layouts?.firstOrNull() ?: R.layout.dialog_relaunch_premium)
        h = findViewById(R.id.tvTimer)
        val prefs = getSharedPreferences("relaunch_offer", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        val end = prefs.getLong("offer_end", 0L).takeIf { it > 0 }
            ?: (now + OFFER_LENGTH).also { prefs.edit().putLong("offer_end", it).apply() }
        if (end <= now) {
            finish()
            return
        }
        timer = RelaunchCountDownTimer(end - now, this).also { it.start() }
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    companion object {
        const val OFFER_LENGTH = 24L * 60 * 60 * 1000
    }
}
