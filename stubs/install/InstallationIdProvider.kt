// Stand-in for Firebase's installation-id provider as Crashlytics asks it: one id per install.
package install

import java.util.UUID

class InstallationIdProvider {
    private val id by lazy { UUID.randomUUID().toString() }

    fun getInstallationId(): String = id
}
