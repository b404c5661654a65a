// Stand-in for a CameraX capture request waiting to be issued (the tracker clears it on failure).
package camera

class PendingRequest(val id: Int)
