/*
 * Contract between the home screen and its presenter and listeners. The update and load methods
 * start work, and the methods starting with on deliver that work's results or incoming events.
 */
package app.home.actions

import android.net.Uri
import app.model.AuthModel
import app.model.MediaItem
import app.ui.ActivityView
import model.FileEvent
import model.LanguageChangedEvent

/**
 * The home screen as its presenter, callbacks and event listeners reach it: counts and recent
 * files, the events it follows, and the results of picking a file.
 */
interface HostScreen : ActivityView {
    fun updateFileCounts()

    fun loadRecentFiles()

    /** Photos first, then videos. */
    fun onCountsLoaded(counts: Pair<Int, Int>)

    fun onFilesLoaded(list: List<MediaItem>)

    fun onFileAdded(event: FileEvent)

    fun onSettingsChanged(event: LanguageChangedEvent)

    fun onAuthChanged(model: AuthModel)

    fun onUriSelected(uri: Uri?)

    fun onModelReady(model: MediaItem)
}
