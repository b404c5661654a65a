package vault

import android.content.Context
import app.callback.ResultConsumer
import app.common.LazyUtils
import app.compat.CallbackFunction
import app.media2.ContextHelper
import app.media2.MediaFileRepository
import app.dispatch2.TaskCallable
import app.function.ValueProvider
import app.model.MediaItem
import app.rx.ProxyFactory
import app.rx.observer.CallbackObserver
import app.rx.source.CallableSource
import app.ui.ProgressPresenter

class VaultViewModel(val context: Context?) : ProgressPresenter(context) {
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
     * Returns early with no fragment. Otherwise it runs provider through a callable source, sends
     * the result to onResult and errors to ErrorHandler(1).
     */
    fun loadModels(provider: ValueProvider, onResult: ValueProvider) {
        // Nothing to do while no fragment is attached
        lastValue as VaultFragment? ?: return

        val task = TaskCallable(provider, 3)
        var source = ProxyFactory.wrap(CallableSource(task, 1))
        var first = ResultConsumer(28, CallbackFunction(onResult, 13))
        var onError = ErrorHandler(1)
        var second = ResultConsumer(29, onError)
        var flowable = CallbackObserver(0, first, second)

        source.subscribe(flowable)
        // Registering in disposables lets this subscription be disposed together with the
        // presenter's others.
        ProxyFactory.register(flowable, disposables)
    }

    fun deleteModel(model: MediaItem) {
        // The fragment is captured here, before the task starts, so ItemClickListener receives
        // this exact instance.
        val fragment = lastValue as VaultFragment? ?: return

        val folderTask = FolderUpdateTask(this, model, 1)
        var source = ProxyFactory.wrap(CallableSource(folderTask, 1))
        var onSuccess = ResultConsumer(26, ItemClickListener(model, fragment))
        var errorHandler = ErrorHandler(0)
        var err = ResultConsumer(27, errorHandler)

        val flowable = CallbackObserver(0, onSuccess, err)
        source.subscribe(flowable)
        ProxyFactory.register(flowable, disposables)
    }
}
