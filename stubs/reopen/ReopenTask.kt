// Stand-in for CameraX's Camera2CameraImpl ScheduledReopen.
package reopen

class ReopenTask(@JvmField val callback: Any) {
    @JvmField var cancelled = false
}
