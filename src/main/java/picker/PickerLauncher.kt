package picker

import androidx.activity.ComponentActivity

/**
 * The home screen's photo picker, built with the screen (HomeActivity.photoPickerLauncher). Nothing
 * opens it: the add buttons open VaultActivity's own picker of device files, so it registers no
 * launcher and holds no state.
 */
class PickerLauncher(@Suppress("UNUSED_PARAMETER") activity: ComponentActivity)
