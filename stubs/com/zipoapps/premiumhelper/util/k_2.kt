// Stand-in for PremiumHelper's support e-mail helper (com.zipoapps premiumhelper, not served), written
// from app/support/SendSupportEmailCoroutine.kt: an e-mail to the support address with the subject and
// the user's message, followed by the app's details (name, version, package, device, Android version).
package com.zipoapps.premiumhelper.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast

object k_2 {
    @JvmStatic
    fun c(activity: Activity, email: String, subject: String?, message: String) {
        val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
        val appName = activity.applicationInfo.loadLabel(activity.packageManager).toString()
        val details = "\n\n---\n$appName ${info.versionName} (${activity.packageName})\n" +
            "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            .putExtra(Intent.EXTRA_SUBJECT, subject ?: appName)
            .putExtra(Intent.EXTRA_TEXT, message + details)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, email, Toast.LENGTH_LONG).show()
        }
    }
}
