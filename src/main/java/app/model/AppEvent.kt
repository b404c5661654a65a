package app.model

/** An app event on the RxBus, told apart by its name ("change_language", "remove_ad", "app_foreground_resume" ...). */
open class AppEvent(var name: String? = null)
