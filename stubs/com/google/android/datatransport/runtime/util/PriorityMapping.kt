// Stand-in for datatransport's PriorityMapping: the Priority of its int value.
package com.google.android.datatransport.runtime.util

import app.priority.SendPriority
import com.google.android.datatransport.Priority

object PriorityMapping {
    @JvmStatic
    fun valueOf(value: Int): Priority = SendPriority.values().getOrNull(value) ?: throw IllegalArgumentException("Unknown Priority for value $value")
}
