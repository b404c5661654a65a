package vault

import android.content.Context
import app.core.LazyUtils
import app.logging.ErrorHandler
import app.media2.ContextHelper
import app.media2.MediaFileRepository
import app.function.ValueProvider
import app.model.MediaItem
import io.reactivex.rxjava3.core.Single
import reactive.addTo
import reactive.applySchedulers
import app.ui.ProgressPresenter

class VaultViewModel(context: Context) : ProgressPresenter(context) {
    /**
     * Both lazies use DaoFactory. Its second argument picks the repository (0) or the manager (1),
     * and the getters below cast to match.
     */
    private val repositoryLazy = LazyUtils.create(DaoFactory(this, 0))
    private val managerLazy = LazyUtils.create(DaoFactory(this, 1))

    val repository: ContextHelper
        get() = repositoryLazy.value as ContextHelper

    val manager: MediaFileRepository
        get() = managerLazy.value as MediaFileRepository

    /**
     * Returns early with no fragment. Otherwise it runs provider, then onResult; errors go to
     * ErrorHandler(1).
     */
    fun loadModels(provider: ValueProvider, onResult: ValueProvider?) {
        // Nothing to do while no fragment is attached
        lastValue as VaultFragment? ?: return

        // Both run on the calling (UI) thread: the actions change the screen's lists.
        try {
            provider.invoke()
            onResult?.invoke()
        } catch (e: Exception) {
            ErrorHandler(1).invoke(e)
        }
    }

    /** Closes the progress opened by showProgress, and the loading dialog. */
    fun finishTask() {
        hideProgress()
        dismissDialog()
    }

    fun updateModel(model: MediaItem) {
        // The fragment is captured here, before the task starts, so ItemClickListener receives
        // this exact instance.
        val fragment = lastValue as VaultFragment? ?: return

        val folderTask = FolderUpdateTask(this, model, 1)
        // The update runs off the UI thread (Room refuses writes on it), the result comes back on it.
        Single.fromCallable(folderTask).applySchedulers()
            .subscribe(ItemClickListener(model, fragment), ErrorHandler(0))
            .addTo(getDisposables())
    }
}
