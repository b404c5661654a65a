// Stand-in for ExoPlayer's Assertions.checkArgument.
package com.google.android.exoplayer2.util

object Assertions {
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}
