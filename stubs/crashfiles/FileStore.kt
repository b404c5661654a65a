// Stand-in for Crashlytics' FileStore: the folder its marker and report files live in.
package crashfiles

import java.io.File

class FileStore(val rootDir: File) {
    init {
        rootDir.mkdirs()
    }
}
