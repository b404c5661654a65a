package vault

import io.reactivex.rxjava3.core.Single
import app.model.MediaItem
import reactive.addTo
import reactive.applySchedulers

class ModelsAction(
    private val owner: VaultFragment,
    private val models: List<MediaItem>,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        // Modes 0 and 1 do the same thing. Any other mode runs ModelTask mode 0 in the background;
        // an error is printed and the task finished (ErrorListener mode 3).
        when (mode) {
            0 -> {
                owner.otherModels().removeAll { vaultModel -> models.contains(vaultModel) }
            }
            1 -> {
                owner.otherModels().removeAll { vaultModel -> models.contains(vaultModel) }
            }
            else -> {
                (owner.presenter as VaultViewModel).also { repository ->
                    repository.view?.let { view ->
                        Single.fromCallable(ModelTask(repository, models, 0))
                            .applySchedulers()
                            .subscribe(VaultUpdateListener(view as VaultFragment, models, repository, 1), ErrorListener(repository, 3))
                            .addTo(repository.getDisposables())
                    }
                }
            }
        }
    }
}
