package app.lists

// The no-argument action a dialog link runs (app/dialog/DismissingSpan.kt): the shared function type.
typealias ClickAction = app.functions.ValueProvider
