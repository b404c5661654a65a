// Stand-in for CameraX's FutureChain resolver state: the completer set once.
package futures

class FutureChain {
    @JvmField
    var completer: completer.Completer? = null
}
