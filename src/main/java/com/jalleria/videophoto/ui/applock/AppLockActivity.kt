package com.jalleria.videophoto.ui.applock

import androidx.appcompat.app.AppCompatActivity

/** The app-lock screen; its result comes back through TypedAdapter.onActivityResult. */
class AppLockActivity : AppCompatActivity() {
    companion object {
        const val REQUEST_CODE = 1001
    }
}
