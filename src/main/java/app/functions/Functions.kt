package app.functions

import android.app.Dialog

/** A deferred value: lazies, dialog buttons and view lookups call it with no argument. */
typealias ValueProvider = () -> Any?

/** A one-argument action (a clicked View, a MenuItem, a result); its return value is mostly ignored. */
typealias Callback = (Any?) -> Any?

/** Called with the dialog and the text typed into it (rename dialogs). */
typealias BinaryCallback = (Dialog, String) -> Unit
