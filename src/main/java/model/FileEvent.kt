package model

import app.model.AppEvent

/** Published when files were added to or removed from the vault. */
class FileEvent : AppEvent()
