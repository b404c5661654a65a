/*
 * Runs one of several unrelated jobs chosen by `kind`, taking its inputs from `first` and `second`
 * and casting them to the types that branch expects. The jobs are: writing a config container's
 * JSON to a private file, inserting a folder or saving a list through a view model's DAOs, loading
 * a Lottie composition from an asset or a JSON stream, handing a callable and a lambda to another
 * runner, starting the messaging service, and storing fetch settings in preferences. The caller
 * must pair `kind` with matching argument types; a mismatch only surfaces as a ClassCastException
 * when call() runs.
 */
package app.dispatch2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.util.Log
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import db.AppDao
import app.files.DataSource as FolderDao
import fetch.FetchSettings
import folders.FolderViewModel
import messaging.ServiceStarter
import messaging.WakefulStarter
import entity.FileRecord as Folder
import remoteconfig.RemoteConfigClient
import java.io.ByteArrayInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.Callable

class DispatchCallable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Callable<Any?> {
    /**
     * Selects kind 4 with a null `second`, so call() parses Lottie JSON from this stream with no
     * cache key.
     */
    constructor(byteArrayInputStream: ByteArrayInputStream) : this(4, byteArrayInputStream, null)

    @Throws(IOException::class)
    private fun writeToFile(): Any? {
        // Holding the storage monitor while overwriting the file matches TaskCallable.readConfig,
        // which locks its storage argument, so a read and a write on the same object never
        // interleave.
        val dataStore = first as ConfigCache
        val container = second as ConfigContainer
        val storage = dataStore.storage
        synchronized(storage) {
            val fos: FileOutputStream = storage.context.openFileOutput(storage.fileName, Context.MODE_PRIVATE)
            try {
                fos.write(container.json.toString().toByteArray(StandardCharsets.UTF_8))
            } finally {
                // Closing in finally releases the descriptor even when write throws; the
                // IOException still propagates out of call().
                fos.close()
            }
        }
        return null
    }

    /**
     * Returns -1 once a service start succeeded, 404 when no service matched, 401 on
     * SecurityException and 402 on IllegalStateException.
     */
    private fun startMessagingService(): Int {
        val context = first as Context
        val intent = second as Intent
        val starter = ServiceStarter.getInstance()
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Starting service")
        }
        (starter.pendingIntents as ArrayDeque<Intent>).offer(intent)
        val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
        serviceIntent.setPackage(context.packageName)
        var resolvedMessagingServiceName: String?
        var resolveInfo: ResolveInfo?
        var packageName: String?
        synchronized(starter) {
            // The resolved class name is cached on the shared starter, so the package manager
            // lookup runs only until a name is stored; the lock keeps concurrent calls from
            // resolving it at the same time.
            resolvedMessagingServiceName = starter.serviceClassName as String?
            if (resolvedMessagingServiceName == null) {
                resolveInfo = context.packageManager
                    .resolveService(serviceIntent, 0 /* flags */)
                if (resolveInfo?.serviceInfo == null) {
                    Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement")
                    resolvedMessagingServiceName = null
                } else {
                    packageName = resolveInfo?.serviceInfo!!.name
                    // The name is cached only when the resolved service belongs to this app;
                    // otherwise the intent stays restricted to the package alone.
                    if (context.packageName == resolveInfo?.serviceInfo!!.packageName
                        && packageName != null
                    ) {
                        // A service name (held in `packageName`) that begins with "." is relative,
                        // so this app's package is prefixed: "com.example.app" plus ".MsgService"
                        // gives "com.example.app.MsgService".
                        starter.serviceClassName = if (packageName!!.startsWith(".")) {
                            context.packageName + resolveInfo?.serviceInfo!!.name
                        } else {
                            resolveInfo?.serviceInfo!!.name
                        }
                        resolvedMessagingServiceName = starter.serviceClassName as String?
                    } else {
                        Log.e(
                            "FirebaseMessaging", ("Error resolving target intent service, skipping classname enforcement. "
                                    + "Resolved service was: " + resolveInfo?.serviceInfo!!.packageName
                                    + "/" + resolveInfo?.serviceInfo!!.name)
                        )
                        resolvedMessagingServiceName = null
                    }
                }
            }
        }
        if (resolvedMessagingServiceName != null) {
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Restricting intent to a specific service: $resolvedMessagingServiceName")
            }
            serviceIntent.setClassName(context.packageName, resolvedMessagingServiceName)
        }
        try {
            val name: ComponentName?
            if (starter.hasWakeLockPermission(context)) {
                name = WakefulStarter.startWakefulService(context, serviceIntent)
            } else {
                // 若无法使用 WakefulBroadcastReceiver, 则无法保证在服务启动前手机会一直保持唤醒状态。
                name = context.startService(serviceIntent)
                Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
            }
            // A null component name means no service matched the intent.
            if (name == null) {
                Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                return 404
            }
        } catch (e: SecurityException) {
            Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
            return 401
        } catch (e: IllegalStateException) {
            Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
            return 402
        }
        return -1
    }

    override fun call(): Any? {
        when (kind) {
            0 -> return writeToFile()

            1 -> {
                val viewModel = first as FolderViewModel
                val folder = second as Folder
                (viewModel.folderDao.value as FolderDao).insert(com.google.android.play.core.appupdate.b_2.Q(folder))
                return Unit
            }

            2 -> {
                val viewModel = first as FolderViewModel
                val models = second as ArrayList<*>
                return AppDao.saveAll(viewModel.appDao.value as AppDao, models)
            }

            3 -> {
                val view = first as LottieAnimationView
                // The private cacheComposition flag is read by reflection; when true, "anim.json"
                // is cached under "asset_anim.json", and when false a null key keeps the
                // composition out of Lottie's cache.
                val cacheComposition = LottieAnimationView::class.java.getDeclaredField("cacheComposition").apply { isAccessible = true }.getBoolean(view)
                val assetName = second as String
                return if (cacheComposition) {
                    LottieCompositionFactory.fromAssetSync(view.context, assetName, "asset_$assetName")
                } else {
                    LottieCompositionFactory.fromAssetSync(view.context, assetName, null)
                }
            }

            4 -> return LottieCompositionFactory.fromJsonInputStreamSync(first as InputStream, second as String?)

            5 -> return com.vungle.ads.internal.executor.ErrorActionRunner.a(first as Callable<*>, second as () -> Unit)

            6 -> return startMessagingService()

            else -> return (first as RemoteConfigClient).storeSettings(second as FetchSettings)
        }
    }

    private fun RemoteConfigClient.storeSettings(fetchConfigs: FetchSettings): Any? {
        // commit() writes synchronously under the metadata lock; the timeout is always stored as
        // 60, and only the minimum fetch interval comes from the settings.
        synchronized(metadata.lock) {
            val editor = metadata.prefs.edit()
            editor.putLong("fetch_timeout_in_seconds", 60L)
                .putLong("minimum_fetch_interval_in_seconds", fetchConfigs.minimumFetchIntervalSeconds).commit()
            return null
        }
    }
}
