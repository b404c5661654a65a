/*
 * Groups scheduling and disposal helpers with a caption-byte copier that drains a reader into
 * every output's sample list.
 */
package support

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import reactive.applySchedulers

/** The app's Rx helpers under the name the dispatchers use. */
object Helpers {
    fun <T : Any> applySchedulers(single: Single<T>): Single<T> = single.applySchedulers()

    fun addTo(disposable: Disposable, disposables: CompositeDisposable) {
        disposables.add(disposable)
    }

    /** ExoPlayer's CeaUtil.consume: the closed-caption bytes left in [data] go to every output as one sample at [timeUs]. */
    fun consumeCcData(timeUs: Long, data: util.ByteReader, outputs: Array<extractor.SampleOutput?>) {
        // Reads exactly bytesLeft bytes, so the reader ends empty; with no bytes left, the array
        // is empty and is still added.
        val bytes = ByteArray(data.bytesLeft()) { data.readUnsignedByte().toByte() }
        // All outputs share one array, and null outputs are skipped.
        outputs.forEach { it?.samples?.add(timeUs to bytes) }
    }
}
