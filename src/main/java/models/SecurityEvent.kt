package models

import app.model.AppEvent

/** A security event on the RxBus (e.g. "app_foreground_resume" when the app comes back). */
class SecurityEvent(name: String? = null) : AppEvent(name)
