// Stand-in for kotlin.Unit: the one "done" value callbacks return.
package app.core

object Done {
    @JvmField
    val INSTANCE: Unit = Unit
}
