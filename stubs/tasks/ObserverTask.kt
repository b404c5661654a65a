// Stand-in for CameraX's LiveDataObservable.addObserver task: swaps the previous observer wrapper
// for the new one among the observable's live observers.
package tasks

import androidx.camera.core.impl.P_2
import camera.CameraStateObservable

class ObserverTask(private val observable: CameraStateObservable, private val old: P_2?, private val observer: P_2, private val kind: Int) : Runnable {
    override fun run() {
        synchronized(observable.live) {
            if (old != null) observable.live.remove(old)
            observable.live.add(observer)
        }
    }
}
