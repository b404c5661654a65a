// Stand-in for DivKit's Disposable: a subscription that close() ends.
package div.core

import java.io.Closeable

interface Disposable : Closeable {
    override fun close()

    companion object {
        /** The empty subscription; holders never store it. */
        @JvmField
        val NULL: Disposable = object : Disposable {
            override fun close() {}
        }
    }
}
