// Stand-in for PremiumHelper's contact-support screen (com.zipoapps premiumhelper, not served),
// written from app/support/*: the message field (e), send view and toolbar, looked up lazily through
// app/support/ViewLookup; the address and subject come in the intent.
package com.zipoapps.premiumhelper.ui.support

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.support.ViewLookup
import com.jalleria.videophoto.R

class ContactSupportActivity : AppCompatActivity() {
    /** The message EditText. */
    @JvmField
    val e: Lazy<Any?> = lazy(ViewLookup(this, 0))

    /** The send view. */
    val sendView: Lazy<Any?> = lazy(ViewLookup(this, 1))

    /** The MaterialToolbar. */
    val toolbar: Lazy<Any?> = lazy(ViewLookup(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_support)
        // The send view's listener is app/support/ClickHandler type 0 (ui's file), with
        // intent extras EXTRA_EMAIL and EXTRA_SUBJECT.
    }

    companion object {
        const val EXTRA_EMAIL = "email"
        const val EXTRA_SUBJECT = "subject"
    }
}
