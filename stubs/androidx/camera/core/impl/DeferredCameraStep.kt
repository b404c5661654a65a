// Stand-in for a CameraX internal deferred camera step (the action behind f_2 kind 21).
package androidx.camera.core.impl

fun interface DeferredCameraStep {
    fun a()
}
