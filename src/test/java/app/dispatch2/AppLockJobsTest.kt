/*
 * Runs the app-lock flow on Robolectric. Fake launcher apps are installed and the lockable-app
 * list is built from them. One more app is then locked and saved, and a folder is created in the
 * Room database, which is closed again after the test.
 */
package app.dispatch2

import app.media2.ContextHelper
import app.model.AppItem
import app.off
import app.util.AppHelper
import applist.AppListScreen
import com.jalleria.videophoto.data.AppDatabase
import entity.FileRecord
import folders.FolderViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppLockJobsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Room's database is a singleton, so closing and clearing it gives the next test a fresh one.
     */
    @After
    fun tearDown() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test
    fun listLockableAppsThenSaveLockedAppsAndFolder() {
        installLauncherApp(context, "org.example.notes", "Notes")
        installLauncherApp(context, "com.whatsapp", "WhatsApp")
        installLauncherApp(context, "org.example.bank", "Bank")
        // The test's own package is installed too, and the list must leave it out.
        installLauncherApp(context, context.packageName, "Calculator")
        // The locked-packages file starts with only bank in it, so bank is the one app locked at
        // first.
        AppHelper.getLockedPackagesFile(context).writeText("org.example.bank")

        // the list: every launcher app but this one; locked first, then popular, then by name
        @Suppress("UNCHECKED_CAST")
        val apps = TaskCallable(AppListScreen(context), 1).call() as List<AppItem>
        assertEquals(listOf("org.example.bank", "com.whatsapp", "org.example.notes"), apps.map { it.packageName })
        assertEquals(listOf(true, false, false), apps.map { it.isLocked() })
        assertEquals("WhatsApp", apps[1].label())

        // locking Notes too and saving the list keeps both locked packages
        apps[2].setSaved(true)
        val viewModel = FolderViewModel(context)
        // saveApps takes a copy of the list, with Notes marked just above, and returns a callable;
        // nothing is written until call() runs.
        viewModel.saveApps(ArrayList(apps)).call()
        assertEquals(listOf("org.example.bank", "org.example.notes"), AppHelper.readLockedPackages(context))

        // a new folder is saved in file_entity (Room refuses the main thread)
        val folder = FileRecord().apply { name = "Trips"; directory = 1 }
        off { viewModel.createFolder(folder).call()!! }
        val folders = off { ContextHelper(context).getFolders().blockingGet() }
        // "My album" was never inserted by this test; it comes with the fresh database and sorts
        // ahead of Trips.
        assertEquals(listOf("My album", "Trips"), folders.map { it.name })
    }
}
