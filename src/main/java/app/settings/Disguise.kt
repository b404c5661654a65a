/*
 * Switches the launcher entry point among alias components. Every candidate is disabled except the
 * chosen one, then the chosen class name is passed with the preferences under disguise_class_name.
 * disguiseClassName reads that key back, with DisguiseZero as the default.
 */
package app.settings

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import app.model.FolderItem
import com.jalleria.videophoto.ui.disguise.DisguiseZero

/** The launcher alias in use (saved when the app icon is changed); the plain calculator until then. */
fun SharedPreferences.disguiseClassName(): String? =
    getString("disguise_class_name", DisguiseZero::class.java.name)

/** Shows the app under [choice]: its alias is enabled, every other one disabled, and the choice saved. */
fun applyDisguise(context: Context, preferences: SharedPreferences, choices: List<FolderItem>, choice: FolderItem) {
    choices.forEach {
        val state = if (it.className == choice.className) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        // DONT_KILL_APP keeps the running process alive while the components change. A choice with
        // a null className throws at the !! here.
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context.packageName, it.className!!), state, PackageManager.DONT_KILL_APP
        )
    }
    android.support.v4.media.session.b_2.G("disguise_class_name", choice.className, preferences)
}
