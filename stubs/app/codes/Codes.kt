// Stand-in for a constant holder that library no-op callbacks touch.
package app.codes

object Codes {
    @JvmField
    var code = 0
}
