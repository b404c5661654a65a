/*
 * Runs one of several jobs chosen by `kind` against a single `target`, casting the target to the
 * type that branch expects. The jobs are: reading a config container back from its private JSON
 * file, building a sorted list of launcher apps, running a lambda, allocating the next alarm id
 * from WorkManager's preference table, and delegating to a config loader or a deferred call. Any
 * kind outside 0 to 5 falls through to DeferredCall.
 */
package app.dispatch2

import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.work.impl.WorkDatabase
import applist.AppListScreen
import app.util.AppHelper
import com.vungle.ads.internal.LazyValueTask
import ids.AlarmIdGenerator
import app.model.AppItem
import org.json.JSONException
import org.json.JSONObject
import androidx.work.impl.model.Preference
import remoteconfig.ConfigLoader
import sorting.AppItemComparator
import tasks.DeferredCall
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.concurrent.Callable

class TaskCallable(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Callable<Any?> {
    @Throws(IOException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> return readConfig(target as ConfigStorage)

            1 -> return collectLauncherApps(target as AppListScreen)

            2 -> return LazyValueTask.a(target as suppliers.LazySupplier<*>)

            3 -> {
                (target as () -> Unit).invoke()
                return Unit
            }

            4 -> return nextAlarmId(target as AlarmIdGenerator)

            5 -> return (target as ConfigLoader).load()

            else -> return DeferredCall.execute(target as DeferredCall)
        }
    }

    @Throws(IOException::class)
    private fun readConfig(storage: ConfigStorage): ConfigContainer? {
        // The whole file is read into a buffer sized by available() and parsed as UTF-8 JSON. A
        // missing file or invalid JSON yields null, while other IOExceptions propagate.
        synchronized(storage) {
            var res: FileInputStream? = null
            try {
                res = storage.context.openFileInput(storage.fileName)
                val size = res.available()
                val buffer = ByteArray(size)
                res.read(buffer, 0, size)
                val json = String(buffer, StandardCharsets.UTF_8)
                val jsondata = JSONObject(json)
                return ConfigContainer.fromJson(jsondata)
            } catch (ignored: JSONException) {
            } catch (ignored: FileNotFoundException) {
            } finally {
                // Runs on every path, including the early return and a thrown exception.
                res?.close()
            }
        }
        return null
    }

    private fun collectLauncherApps(screen: AppListScreen): List<AppItem> {
        // One item is built per launcher activity, so an app with two launcher activities appears
        // twice; this app's own package is skipped.
        val ctx = screen.context
        // Packages in this fixed list get the popular flag.
        val packagesTojava =
            listOf(
                "com.facebook.katana",
                "com.facebook.orca",
                "com.twitter.android",
                "com.instagram.android",
                "com.instagram.lite",
                "com.ss.android.ugc.trill",
                "com.whatsapp",
                "org.telegram.messenger",
                "com.snapchat.android",
                "com.discord",
                "com.zing.zalo",
                "com.skype.raider",
                "com.android.vending",
                "com.google.android.youtube",
                "com.google.android.gm",
                "com.google.android.apps.docs",
                "com.android.chrome",
                "com.google.android.apps.messaging",
            )

        // Packages returned here get the saved flag.
        val pinnedApps = AppHelper.readLockedPackages(ctx)
        val resultAppsStack: MutableList<AppItem> = ArrayList<AppItem>()
        val packageManager = ctx.packageManager
        val appsIntent = Intent("android.intent.action.MAIN", null)
        appsIntent.addCategory("android.intent.category.LAUNCHER")
        val resolveInfosForAppIntent: List<ResolveInfo> =
            packageManager.queryIntentActivities(appsIntent, 0)
        for (info in resolveInfosForAppIntent) {
            val packageName = info.activityInfo.packageName
            if (packageName != ctx.packageName) {
                var appName = ""
                // If the label lookup fails, the name stays an empty string and the item is still
                // added.
                try {
                    appName = packageManager
                        .getApplicationLabel(packageManager.getApplicationInfo(packageName, 128))
                        .toString()
                } catch (ignored: java.lang.Exception) {
                }
                // The icon comes from the resolved activity, not from the application entry.
                val appIcon = info.loadIcon(packageManager)
                val item = AppItem()
                item.setName(appName)
                item.setIcon(appIcon)
                item.setPackageName(packageName)
                item.setPopular(packagesTojava.contains(packageName))
                item.setSaved(pinnedApps.contains(packageName))
                resultAppsStack.add(item)
            }
        }
        // The list is sorted by AppItemComparator; sorting is skipped when there are zero or one
        // items.
        if (resultAppsStack.size > 1) {
            resultAppsStack.sortWith(AppItemComparator())
        }
        return resultAppsStack
    }

    // 取出下一个闹钟ID并保存其后继值，到达Int.MAX_VALUE时从0重新开始
    private fun nextAlarmId(generator: AlarmIdGenerator): Int {
        val database = generator.database as WorkDatabase
        val stored = database.preferenceDao().getLongValue("next_alarm_manager_id")
        // A missing preference starts the sequence at 0.
        val id = stored?.toInt() ?: 0
        // A stored 5 returns 5 and writes 6; a stored 2147483647 returns that value and writes 0.
        val next = if (id != Int.MAX_VALUE) id + 1 else 0
        database.preferenceDao().insertPreference(Preference("next_alarm_manager_id", next.toLong()))
        return id
    }
}
