// Stand-in for Material Chip's internal checked-state listener (a private field of Chip, set by a
// ChipGroup), read the way the chip itself reads it when its checked state changes.
package settings

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable

val Chip.onCheckedChangeListenerInternal: CompoundButton.OnCheckedChangeListener?
    get() {
        val field = Chip::class.java.getDeclaredField("onCheckedChangeListenerInternal").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val listener = field.get(this) as MaterialCheckable.OnCheckedChangeListener<Chip>? ?: return null
        return CompoundButton.OnCheckedChangeListener { button, checked -> listener.onCheckedChanged(button as Chip, checked) }
    }
