package picker

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The system picker for the photos or videos to hide, registered while the screen is built (a
 * launcher must be registered before the screen starts).
 */
class PickerLauncher(activity: ComponentActivity) {
    /** The files picked last; empty when the picker was closed without a choice. */
    var picked: List<Uri> = emptyList()
        private set

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
        picked = it
    }

    /** Opens the picker for files of [mimeType], e.g. "image/jpeg". */
    fun launch(mimeType: String) = launcher.launch(mimeType)
}
