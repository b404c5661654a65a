/*
 * A base Fragment holding untyped settings that callers or subclasses fill in.
 */
package app.ui.animation

import androidx.fragment.app.Fragment

/** A list of animation settings rows; [settings] says which rows the device supports. */
open class AnimationFragment : Fragment() {
    var settings: Any? = null
}
