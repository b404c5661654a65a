// Stand-in for Timber's tagged tree (Timber.tag(t).d(...)): logs to Logcat under the tag.
package logging

object LogTags {
    fun tag(tag: String) = Tagged(tag)

    class Tagged(private val tag: String) {
        fun debug(message: String) {
            android.util.Log.d(tag, message)
        }
    }
}
