// Stand-in for the PremiumHelper instance (com.zipoapps premiumhelper, not served): its shared
// component (B), its ad configuration (config), its analytics and its purchase state (h), which counts as premium only
// once a purchase is recorded; and its helper (m) that opens or shares a file in another app.
package com.bumptech.glide.manager

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

class d_2 private constructor() {
    @JvmField
    val B = g4.e_2()

    @JvmField
    val h = Purchases()

    /** The app's analytics (events kept and logged; no analytics service here). */
    @JvmField
    val analytics = app.premium.Analytics()

    /** Its ad configuration: whether an interstitial may follow the current screen. */
    @JvmField
    val config = Config()

    class Config {
        @JvmField
        var enabled: Boolean = false
    }

    /** The next app start is not to count (an update flow took the user away): no relaunch offer follows it. */
    @Volatile
    @JvmField
    var skipNextStart = false

    fun g() {
        skipNextStart = true
    }

    class Purchases {
        @Volatile
        @JvmField
        var purchased: Boolean = false

        /** Whether the user has paid. */
        fun e(): Boolean = purchased
    }

    companion object {
        private val instance by lazy { d_2() }

        @JvmStatic
        fun j(): d_2 = instance

        /**
         * Hands the file at [path] to another app through this app's FileProvider: shared
         * (ACTION_SEND) when [share] is true, else opened (ACTION_VIEW), in a chooser titled [title].
         * The MIME type is [mimeType], or guessed from the file's extension.
         * The return from the other app neither relocks this one nor shows the relaunch offer.
         */
        @JvmStatic
        fun m(activity: Activity, title: String?, mimeType: String?, share: Boolean?, path: String, open: Boolean?) {
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path))
            val type = mimeType
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.', "").lowercase())
                ?: "*/*"
            val intent = if (share == true) {
                Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
            } else {
                Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            appcore.ignoreNextReturn()
            activity.startActivity(Intent.createChooser(intent, title))
        }
    }
}
