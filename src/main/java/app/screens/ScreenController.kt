/*
 * Holds one mutable flag that callers set and read; nothing in this class resets it.
 */
package app.screens

/** Whether a full-screen content part is showing; cleared when its screen closes. */
class ScreenController {
    var isShowing: Boolean = false
}
