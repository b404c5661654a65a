package app.ui

/** A part of a screen that a lazy supplier hands back as it is (DeferredSupplier kind 2). */
open class BaseController
