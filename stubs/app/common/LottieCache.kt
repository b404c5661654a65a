// Stand-ins for Lottie's network-cache file extension (FileExtension) and emoji2's EditText helper
// wrapper, which the common TaggedHolder keeps.
package app.common

enum class CacheEntry(@JvmField val extension: String) {
    JSON(".json"), ZIP(".zip");

    fun tempExtension(): String = ".temp$extension"
}

class EditTextWrapper(@JvmField val editText: android.widget.EditText)
