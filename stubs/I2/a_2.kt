// Stand-in for datatransport's Priority and its int mapping (PriorityMapping.valueOf).
package I2

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }

class a_2 {
    companion object {
        @JvmStatic
        fun b(value: Int): Priority = Priority.values().getOrNull(value) ?: throw IllegalArgumentException("Unknown Priority for value $value")
    }
}
