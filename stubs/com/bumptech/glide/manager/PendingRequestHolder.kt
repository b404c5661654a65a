// Stand-in for an observer value passed through CameraX's observable;
// as a request tracker (MultiTypeHolder kind 3) it also holds the request in flight (e).
package com.bumptech.glide.manager

class PendingRequestHolder(@JvmField val name: String) {
    @JvmField
    var e: Any? = null
}
