// Stand-in for PremiumHelper's contact-support screen (com.zipoapps premiumhelper, not served),
// written from app/support/*: the message field (e) and send view, looked up lazily through
// app/support/ViewLookup; the address and subject come in the intent, and the send view sends
// through app/support/ClickHandler type 0.
package com.zipoapps.premiumhelper.ui.support

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.support.ClickHandler
import app.support.ViewLookup
import com.jalleria.videophoto.R

class ContactSupportActivity : AppCompatActivity() {
    /** The message EditText. */
    @JvmField
    val e: Lazy<Any?> = lazy(ViewLookup(this, 0))

    /** The send view. */
    val sendView: Lazy<Any?> = lazy(ViewLookup(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an address there is nobody to write to.
        val email = intent.getStringExtra(EXTRA_EMAIL) ?: run { finish(); return }
        setContentView(R.layout.activity_contact_support)
        (sendView.value as View).setOnClickListener(ClickHandler(this, email, intent.getStringExtra(EXTRA_SUBJECT), 0))
    }

    companion object {
        const val EXTRA_EMAIL = "email"
        const val EXTRA_SUBJECT = "subject"
    }
}
