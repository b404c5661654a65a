// Stand-in for ExoPlayer's Assertions.checkStateNotNull.
package mediautil

object StateChecks {
    fun <T> checkStateNotNull(reference: T?): T = reference ?: throw IllegalStateException()
}
