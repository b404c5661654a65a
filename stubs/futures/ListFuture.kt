// Stand-in for CameraX's ListFuture, which is bound to one completer.
package futures

import concurrent.Completer

class ListFuture {
    @JvmField
    var completer: Completer? = null
}
