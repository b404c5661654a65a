// Stand-in for the Crashlytics report model (CrashlyticsReport.FilesPayload.File, Thread,
// BinaryImage, the frame list) and its encoding constants.
package app.util

import java.nio.charset.Charset

object Encodings {
    @JvmField
    val CHARSET_UTF_8: Charset = Charsets.UTF_8
}

data class FileContents(val filename: String?, val contents: ByteArray?)

class FrameList(items: List<Any?>) : ArrayList<Any?>(items)

data class ThreadInfo(val name: String?, val importance: Int?, val frames: FrameList?)

data class NativeLib(val baseAddress: Long?, val name: String?, val uuid: String?, val size: Long?)
