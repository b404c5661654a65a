/*
 * Reacts to checked-state changes in one of two ways, chosen by kind. Kind 0 forwards the event to
 * the Chip's internal listener if one is set. Any other kind treats the target as SettingsActivity
 * and turns camera use on or off, then saves the settings as JSON under "app_settings_model".
 */
package settings

import android.support.v4.media.session.b_2 as SessionHelpers
import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.jalleria.videophoto.ui.settings.SettingsActivity
import app.model.AppSettings
import permissions.PermissionHelper
import app.core.LazyUtils

class SettingsCheckListener(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                (target as Chip).onCheckedChangeListenerInternal?.onCheckedChanged(buttonView, isChecked)
            }
            else -> {
                val activity = target as SettingsActivity
                val settings: AppSettings
                if (isChecked) {
                    // Turning the camera on needs CAMERA permission. If checkOrRequest returns
                    // false, the method returns without changing or saving settings, and nothing
                    // here unchecks the button.
                    if (!PermissionHelper.checkOrRequest(activity.self, arrayOf("android.permission.CAMERA"), activity.permissionLauncher)) {
                        return
                    }
                    settings = LazyUtils.app().settings()
                    settings.setUseCamera(true)
                } else {
                    settings = LazyUtils.app().settings()
                    settings.setUseCamera(false)
                }
                val preferences = LazyUtils.app().preferences()
                SessionHelpers.putString("app_settings_model", settings.toJson(), preferences)
            }
        }
    }
}
