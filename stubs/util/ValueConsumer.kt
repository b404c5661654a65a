// Stand-in for androidx.core's Consumer as CameraX passes it.
package util

fun interface ValueConsumer {
    fun accept(value: Any?)
}
