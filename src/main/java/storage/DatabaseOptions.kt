package storage

import com.jalleria.videophoto.common.MyApplication
import java.io.File

/** Where the intruder photos are kept: a private folder of the app. */
object DatabaseOptions {
    val directory: File
        get() = File(MyApplication.instance.filesDir, "intruders").apply { mkdirs() }
}
