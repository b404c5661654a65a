/*
 * Reacts to close-system-dialogs broadcasts by passing the holder's service to
 * RestarterService.onSystemDialogClosed when the reason extra is the home key, assist or recent
 * apps; all three reasons trigger the same call.
 */
package app.lists

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalleria.videophoto.ui.applock.RestarterService

class SystemDialogReceiver(private val holder: ReceiverHolder) : BroadcastReceiver() {

     private  val reasonKey = "reason"
     private  val recentAppsValue = "recentapps"
    private  val homeKeyValue = "homekey"
    private  val assistValue = "assist"

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (action == "android.intent.action.CLOSE_SYSTEM_DIALOGS") {
            val reason = intent?.getStringExtra(reasonKey)
            // Both the reason extra and holder.serviceRef must be present. A missing extra or any
            // reason not listed here, such as "lock", is ignored.
            if (reason != null && holder.serviceRef != null) {
                if (reason == homeKeyValue) {

                    holder.serviceRef?.let {

                        // it.value is cast to RestarterService, so a holder holding a different
                        // type throws ClassCastException.
                        RestarterService.onSystemDialogClosed(it.value as RestarterService)
                    }

                } else if (reason == assistValue) {

                    holder.serviceRef?.let {

                        RestarterService.onSystemDialogClosed(it.value as RestarterService)
                    }
                } else if (reason == recentAppsValue) {

                    holder.serviceRef?.let {

                        RestarterService.onSystemDialogClosed(it.value as RestarterService)
                    }
                }
            }
        }
    }
}
