// Stand-in for datatransport's Priority (app.priority.SendPriority) and its int mapping (PriorityMapping.valueOf).
package I2

import app.priority.SendPriority

typealias Priority = SendPriority

class a_2 {
    companion object {
        @JvmStatic
        fun b(value: Int): Priority = SendPriority.values().getOrNull(value) ?: throw IllegalArgumentException("Unknown Priority for value $value")
    }
}
