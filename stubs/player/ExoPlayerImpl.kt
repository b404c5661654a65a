// Stand-ins for ExoPlayer's player internals (exoplayer-core, not served): the player's published
// playback info and the updates that acknowledge pending operations, timelines and periods, player
// messages delivered on another thread, and the event objects told to listeners.
package player

import analytics.AnalyticsHolder
import analytics.EventRunnable
import analytics.EventTime
import android.view.Surface
import source.PeriodId
import video.MetadataProvider

class PlaybackException(message: String) : Exception(message)

open class Timeline {
    open fun isEmpty(): Boolean = true

    open fun getPeriod(periodUid: Any, window: Window): Window = window
}

/** A timeline made of one timeline per period; each period starts at its offset. */
class TimelineSnapshot(@JvmField val timelines: Array<Timeline>, private val offsetsUs: Map<Any, Long>) : Timeline() {
    override fun isEmpty(): Boolean = timelines.isEmpty()

    override fun getPeriod(periodUid: Any, window: Window): Window {
        window.positionOffsetUs = offsetsUs[periodUid] ?: 0L
        return window
    }
}

class Window {
    @JvmField var positionOffsetUs = 0L
}

class PeriodHolder {
    @JvmField var timeline: Timeline? = null
}

class PeriodEntry(@JvmField val timeline: Timeline, @JvmField val periodId: PeriodId, @JvmField val startPositionUs: Long, @JvmField val positionUs: Long)

class PlaybackInfoUpdate(@JvmField val playbackInfo: PeriodEntry) {
    @JvmField var operationAcks = 0
    @JvmField var positionDiscontinuity = false
    @JvmField var discontinuityReason = 0
    @JvmField var hasPlayWhenReadyChangeReason = false
    @JvmField var playWhenReadyChangeReason = 0
}

/** The player's listener set; no listener is registered here, so an event reaches nobody. */
class PlayerListeners {
    fun sendEvent(eventFlag: Int, event: Any) {
    }
}

class ExoPlayerImpl(@JvmField var playbackInfo: PeriodEntry) {
    @JvmField var pendingAcks = 0
    @JvmField var pendingDiscontinuityReason = 0
    @JvmField var hasPendingDiscontinuity = false
    @JvmField var pendingPlayWhenReadyChangeReason = 0
    @JvmField var maskingWindowIndex = 0
    @JvmField var maskingPositionMs = 0L
    @JvmField val periodHolders = ArrayList<PeriodHolder>()
    @JvmField val window = Window()
    @JvmField val analytics = AnalyticsHolder()
    @JvmField var metadata: MetadataProvider? = null
    @JvmField val listeners = PlayerListeners()
    @JvmField var surface: Surface? = null
    @JvmField var discontinuityPositionUs = 0L
    @JvmField var positionDiscontinuity = false

    /**
     * Only stores the surface; ExoPlayer passes a video surface on to its video renderers.
     */
    fun setSurface(surface: Surface?) {
        this.surface = surface
    }

    /** Publishes the new playback info and the discontinuity it carries. */
    fun updatePlaybackInfo(info: PeriodEntry, timelineChangeReason: Int, playWhenReadyChangeReason: Int,
                           positionDiscontinuity: Boolean, discontinuityReason: Int, discontinuityPositionUs: Long,
                           oldMaskingWindowIndex: Int, repeatCurrentMediaItem: Boolean) {
        // Only the info and the discontinuity are stored and the other arguments are ignored;
        // ExoPlayer's updatePlaybackInfo also compares with the previous info and tells listeners
        // of each change.
        playbackInfo = info
        this.positionDiscontinuity = positionDiscontinuity
        this.discontinuityPositionUs = discontinuityPositionUs
    }
}

class PlayerWrapper(@JvmField val player: ExoPlayerImpl)

class PlayerOwner

fun interface MessageTarget {
    @Throws(PlaybackException::class)
    fun handleMessage(type: Int, payload: Any?)
}

class PlayerMessage(@JvmField val target: MessageTarget, @JvmField val type: Int, @JvmField val payload: Any?) {
    /** Set by cancel(), under the message's lock. */
    @JvmField var isCanceled = false

    @Synchronized
    fun cancel() {
        // Only sets the flag; ExoPlayer's cancel also requires the message to have been sent and
        // marks it processed.
        isCanceled = true
    }

    /** Nobody waits for the message to be processed here. */
    fun markAsProcessed(isDelivered: Boolean) {
    }
}

class DrmSessionRef

class ListenerRunnable(eventTime: EventTime, payload: Any?, kind: Int) : EventRunnable(eventTime, payload, kind)

class MetadataListener(@JvmField val metadata: MetadataProvider)
