// Stand-ins for the boundary interfaces of newer androidx.webkit (not served; 1.4.0 is): a web
// message's payload (type 0 a string, 1 an array buffer) and the message that carries one.
package org.chromium.support_lib_boundary

import java.lang.reflect.InvocationHandler

interface WebMessagePayloadBoundaryInterface {
    fun getType(): Int

    fun getAsString(): String?

    fun getAsArrayBuffer(): ByteArray
}

interface WebMessageWithPayloadBoundaryInterface : WebMessageBoundaryInterface {
    fun getMessagePayload(): InvocationHandler
}
