// Stand-ins for Kotlin's internal result box and Unit.
package lang

class ResultBox(@JvmField val value: Any?)

object UnitValue {
    @JvmField
    val INSTANCE: Unit = Unit
}
