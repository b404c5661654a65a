// Stand-in for datatransport's TransportRuntime component: its clocks, scheduler, uploader and
// work initializer.
package runtime

import setup.WorkInitializer
import timing.Clock

class RuntimeScheduler
class RuntimeUploader

data class RuntimeComponent(
    val eventClock: Clock, val uptimeClock: Clock, val wallClock: Clock, val monotonicClock: Clock,
    val scheduler: RuntimeScheduler, val uploader: RuntimeUploader, val initializer: WorkInitializer
)
