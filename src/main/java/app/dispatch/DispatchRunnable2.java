/*
 * Holds one deferred action as an integer kind plus a target and a payload, and run() switches on
 * kind to perform it. The actions include routing camera capture results, moving a saved image
 * file into place, wiring preview surfaces, applying player state updates, sending analytics
 * events, releasing an audio track and preacquiring a DRM session. Capture kinds chain together:
 * kind 9 processes a request and posts kind 6, 7 or 8, and those post kind 11, 12 or 13 on the
 * capture dispatcher's executor. The types of target and payload depend entirely on kind, and a
 * mismatched pair fails with a ClassCastException only when run.
 */
package app.dispatch;

import analytics.AnalyticsHolder;
import analytics.EventRunnable;
import analytics.EventTime;
import app.accessibility.Constants;
import app.accessibility.IndexSource;
import app.accessibility.Logger;
import app.core.DelegateHolder;
import app.core.MultiTypeHolder;
import app.delegate.ComponentDispatcher;
import audio.AudioTrackPool;
import capture.CaptureDispatcher;
import capture.CaptureOwner;
import capture.CaptureRegistry;
import capture.CompletionRunnable;
import capture.ImageProcessor;
import capture.PendingCapture;
import capture.ProcessRequest;
import camera.SurfaceRequest;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import executor.TaskExecutor;
import image.ProcessedImage;
import index.IndexConsumer;
import media.ReleasableSession;
import player.DrmSessionRef;
import player.ExoPlayerImpl;
import player.ListenerRunnable;
import player.MetadataListener;
import player.PeriodEntry;
import player.PeriodHolder;
import player.PlaybackException;
import player.PlaybackInfoUpdate;
import player.PlayerMessage;
import player.PlayerOwner;
import player.PlayerWrapper;
import player.Timeline;
import player.TimelineSnapshot;
import player.Window;
import preview.PreviewState;
import preview.SurfaceCleanup;
import preview.SurfaceController;
import preview.SurfaceProvider;
import processing.ProcessingSession;
import source.PeriodId;
import surface.SurfaceHolder;
import tasks.Cancelable;
import androidx.camera.core.imagecapture.TakePictureCallback;
import util.Checks;
import androidx.core.util.Consumer;
import video.MetadataProvider;

import android.app.job.JobParameters;
import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.PreviewView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Values 0 to 28 each have their own case, and any other value runs the default DRM
     * preacquisition branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each case, so it must match what the chosen kind expects.
     */
    public final Object target;
    public final Object payload;

    public DispatchRunnable2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Used by kind 19. The owner cast with getClass() only serves as a null check. The message is
     * handed to its own target with its type and payload.
     */
    private final void deliverMessage() {
        PlayerMessage message = (PlayerMessage) this.payload;
        ((PlayerOwner) this.target).getClass();
        try {
            // A message cancelled before it runs is not delivered; the flag is read under the
            // message's monitor.
            synchronized (message) {
                if (message.isCanceled) {
                    return;
                }
            }
            try {
                message.target.handleMessage(message.type, message.payload);
            } finally {
                // Runs in finally, so the message is marked processed even when the handler throws
                // and a thread waiting on it is not left blocked.
                message.markAsProcessed(true);
            }
        } catch (PlaybackException e2) {
            Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e2);
            // A PlaybackException is logged and then rethrown unchecked, because run() cannot
            // declare checked exceptions.
            throw new RuntimeException(e2);
        }
    }

    /**
     * Used by kind 21. It flushes and then releases the track, and the finally block opens the
     * session and drops the pool's shared reference count even if release throws. The count is
     * changed under AudioTrackPool.LOCK. When it reaches zero, for example going from 1 to 0, the
     * shared executor is shut down and set to null, so a later user must create a new one.
     */
    private final void releaseAudioTrack() {
        AudioTrack audioTrack = (AudioTrack) this.target;
        ReleasableSession session = (ReleasableSession) this.payload;
        try {
            audioTrack.flush();
            audioTrack.release();
        } finally {
            session.open();
            synchronized (AudioTrackPool.LOCK) {
                int remaining = AudioTrackPool.refCount - 1;
                AudioTrackPool.refCount = remaining;
                if (remaining == 0) {
                    AudioTrackPool.executor.shutdown();
                    AudioTrackPool.executor = null;
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Stays null unless kind 3 finds a destination file in the output options.
        Uri uriFromFile = null;
        switch (kind) {
            case 0:
                // Kind 0 null-checks the target and then passes it to the payload's b method.
                com.bumptech.glide.manager.PendingRequestHolder listener = (com.bumptech.glide.manager.PendingRequestHolder) this.target;
                listener.getClass();
                ((androidx.camera.core.impl.M_2) this.payload).b(listener);
                break;
            case 1:
                // Kind 1 reports an ImageCaptureException through the controller's take-picture
                // callback, with the bound camera object's string form in the message.
                Object obj = this.target;
                ((BoundCamera) obj).getClass();
                ((TakePictureCallback) ((ControllerHolder) this.payload).callback).onError(new ImageCaptureException(4, "Not bound to a valid Camera [" + obj + "]", null));
                break;
            case 2:
                ((CaptureCallbackHolder) this.target).callback.deliverImage((ImageProxy) this.payload);
                break;
            // Kind 3 moves the temporary file in payload to the destination file in
            // outputOptions.primary, replacing any existing destination. A failed rename or an
            // IllegalArgumentException or SecurityException becomes FILE_IO_FAILED and is reported
            // through reportError. When no destination is set, nothing is moved, no error is
            // raised and onImageSaved receives a null Uri.
            case 3: {
                ImageSaver imageSaver = (ImageSaver) this.target;
                MultiTypeHolder outputOptions = imageSaver.outputOptions;
                File file = (File) this.payload;
                file.getClass();
                SaveError saveError;
                String errorMessage;
                Exception e2;
                try {
                    outputOptions.getClass();
                    if (((File) imageSaver.outputOptions.primary) != null) {
                        File file2 = (File) outputOptions.primary;
                        // The existing destination is deleted first so that renameTo can take its
                        // place.
                        if (file2.exists()) {
                            file2.delete();
                        }
                        if (!file.renameTo(file2)) {
                            saveError = SaveError.FILE_IO_FAILED;
                            errorMessage = "Failed to rename file.";
                        } else {
                            saveError = null;
                            errorMessage = null;
                        }
                        // Built from the destination whether or not the rename succeeded, but only
                        // the success path passes it on.
                        uriFromFile = Uri.fromFile(file2);
                    } else {
                        saveError = null;
                        errorMessage = null;
                    }
                    e2 = null;
                } catch (IllegalArgumentException | SecurityException e) {
                    e2 = e;
                    saveError = SaveError.FILE_IO_FAILED;
                    errorMessage = "Failed to write destination file.";
                } finally {
                    // Always runs. After a successful rename the temporary path no longer exists,
                    // so this delete only removes a file left behind by a failure.
                    file.delete();
                }
                if (saveError != null) {
                    imageSaver.reportError(saveError, errorMessage, e2);
                } else {
                    try {
                        // A final copy is needed for the lambda, because uriFromFile is assigned
                        // more than once.
                        final Uri savedUri = uriFromFile;
                        imageSaver.executor.execute(() -> imageSaver.callback.onImageSaved(new androidx.camera.core.ImageCapture.OutputFileResults(savedUri)));
                    } catch (RejectedExecutionException e) {
                        Logs.warn("ImageSaver", "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping.");
                    }
                }
                break;
            }
            case 4:
                // Kind 4 works like kind 0, passing the null-checked target to the payload's b
                // method.
                ImageResult imageResult = (ImageResult) this.target;
                imageResult.getClass();
                ((androidx.camera.core.impl.M_2) this.payload).b(imageResult);
                break;
            case 5:
                ((SurfaceHandler) this.target).onSurfaceRequested((SurfaceRequest) this.payload);
                break;
            case 6:
                CaptureOwner captureOwner = (CaptureOwner) this.target;
                PendingCapture pendingCapture = captureOwner.pendingCapture;
                pendingCapture.getClass();
                androidx.work.K_2.g();
                // Results for aborted captures are dropped, this in-memory image closed so its
                // buffer is released. Otherwise the capture future must already be done, and the
                // capture is marked complete before its result moves on as kind 11. Kinds 7 and 8
                // do the same with kinds 12 and 13.
                if (!pendingCapture.aborted) {
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", pendingCapture.requestState.captureFuture.isDone());
                    pendingCapture.markComplete();
                    CaptureDispatcher capture = pendingCapture.dispatcher;
                    capture.getClass();
                    DispatchRunnable2 runnable = new DispatchRunnable2(11, capture, (ImageProxy) this.payload);
                    capture.executor.execute(runnable);
                } else {
                    ((ImageProxy) this.payload).close();
                }
                break;
            case 7:
                CaptureOwner captureOwner2 = (CaptureOwner) this.target;
                PendingCapture pendingCapture2 = captureOwner2.pendingCapture;
                pendingCapture2.getClass();
                androidx.work.K_2.g();
                // Unlike kind 6, an aborted on-disk result is dropped here without closing
                // anything.
                if (!pendingCapture2.aborted) {
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", pendingCapture2.requestState.captureFuture.isDone());
                    pendingCapture2.markComplete();
                    CaptureDispatcher capture2 = pendingCapture2.dispatcher;
                    capture2.getClass();
                    DispatchRunnable2 runnable2 = new DispatchRunnable2(12, capture2, (ProcessedImage) this.payload);
                    capture2.executor.execute(runnable2);
                }
                break;
            case 8:
                CaptureOwner captureOwner3 = (CaptureOwner) this.target;
                PendingCapture pendingCapture3 = captureOwner3.pendingCapture;
                pendingCapture3.getClass();
                androidx.work.K_2.g();
                if (!pendingCapture3.aborted) {
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", pendingCapture3.requestState.captureFuture.isDone());
                    // Kind 8 carries an error, which moves on as kind 13 after the same abort and
                    // completion checks.
                    pendingCapture3.markComplete();
                    androidx.work.K_2.g();
                    CaptureDispatcher capture3 = pendingCapture3.dispatcher;
                    capture3.getClass();
                    DispatchRunnable2 runnable3 = new DispatchRunnable2(13, capture3, (ImageCaptureException) this.payload);
                    capture3.executor.execute(runnable3);
                }
                break;
            case 9:
                ImageProcessor imageProcessor = (ImageProcessor) this.target;
                imageProcessor.getClass();
                ProcessRequest request = (ProcessRequest) this.payload;
                CaptureOwner captureOwner4 = request.owner;
                // Owners without output options are processed in memory, others on disk. Failures,
                // including running out of memory, become an ImageCaptureException with code 0 and are
                // posted as kind 8. Processing errors therefore reach the owner instead of ending
                // on this thread.
                try {
                    if (captureOwner4.outputOptions == null) {
                        ImageProxy imageProxyH = imageProcessor.processInMemory(request);
                        // The in-memory result goes back as kind 6. All four posts in this case
                        // use the executor returned by b_2.R().
                        com.google.android.play.core.appupdate.b_2.R().execute(new DispatchRunnable2(6, captureOwner4, imageProxyH));
                    } else {
                        ProcessedImage processedImageI = imageProcessor.processOnDisk(request);
                        com.google.android.play.core.appupdate.b_2.R().execute(new DispatchRunnable2(7, captureOwner4, processedImageI));
                    }
                    // Leaves the switch after a successful post. Each catch below also ends with
                    // its own break.
                    break;
                } catch (ImageCaptureException e) {
                    com.google.android.play.core.appupdate.b_2.R().execute(new DispatchRunnable2(8, captureOwner4, e));
                    break;
                } catch (OutOfMemoryError e) {
                    com.google.android.play.core.appupdate.b_2.R().execute(new DispatchRunnable2(8, captureOwner4, new ImageCaptureException(0, "Processing failed due to low memory.", e)));
                    break;
                } catch (RuntimeException e) {
                    com.google.android.play.core.appupdate.b_2.R().execute(new DispatchRunnable2(8, captureOwner4, new ImageCaptureException(0, "Processing failed.", e)));
                    break;
                }
            case 10:
                ((CaptureRegistry) this.target).pendingCaptures.remove((PendingCapture) this.payload);
                break;
            case 11:
                // Kind 11 delivers the image to the controller. requireNonNull throws a
                // NullPointerException when the dispatcher has no controller.
                ControllerHolder controllerHolder = ((CaptureDispatcher) this.target).controller;
                Objects.requireNonNull(controllerHolder);
                ImageProxy imageProxy = (ImageProxy) this.payload;
                Objects.requireNonNull(imageProxy);
                controllerHolder.deliverImage(imageProxy);
                break;
            case 12:
                // Kind 12 gives the on-disk result to the dispatcher's callback, which must be
                // set.
                TakePictureCallback loanRequestFieldOnSelected = ((CaptureDispatcher) this.target).callback;
                Objects.requireNonNull(loanRequestFieldOnSelected);
                ProcessedImage processedImage = (ProcessedImage) this.payload;
                Objects.requireNonNull(processedImage);
                loanRequestFieldOnSelected.onCaptureSuccess(processedImage);
                break;
            case 13:
                CaptureDispatcher captureDispatcher = (CaptureDispatcher) this.target;
                // Kind 13 routes the error to whichever callback is set. Example: controller set
                // and callback null makes the outer test false, so the controller's callback
                // receives the error. Both set makes both tests true, and neither set makes the
                // inner test true through !hasCallback, so both of those throw.
                boolean hasController = captureDispatcher.controller != null;
                boolean hasCallback = true;
                if (captureDispatcher.callback == null) {
                    hasCallback = false;
                }
                ImageCaptureException error = (ImageCaptureException) this.payload;
                // Exactly one of the two callbacks may be set.
                if (!hasController || hasCallback) {
                    if (!hasCallback || hasController) {
                        throw new IllegalStateException("One and only one callback is allowed.");
                    }
                    TakePictureCallback loanRequestFieldOnSelected2 = captureDispatcher.callback;
                    Objects.requireNonNull(loanRequestFieldOnSelected2);
                    loanRequestFieldOnSelected2.onError(error);
                    break;
                } else {
                    ControllerHolder controllerHolder2 = captureDispatcher.controller;
                    Objects.requireNonNull(controllerHolder2);
                    ((TakePictureCallback) controllerHolder2.callback).onError(error);
                    break;
                }
            case 14:
                int serviceField = JobInfoSchedulerService.c;
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.payload, false);
                break;
            case 15:
                // Kind 15 connects an output surface provider to the controller. The provider's
                // executor, its transformation-matrix listener and a read of its pending-update
                // flag are taken together under the provider's lock. This means an update flagged
                // before the listener was set is not lost.
                SurfaceController surfaceController = (SurfaceController) this.target;
                SurfaceProvider surfaceProvider = (SurfaceProvider) this.payload;
                TaskExecutor executor = surfaceController.executor;
                CompletionRunnable onTransformationMatrixUpdate = new CompletionRunnable(2, surfaceController, surfaceProvider);
                boolean pendingUpdate;
                synchronized (surfaceProvider.lock) {
                    surfaceProvider.executor = executor;
                    surfaceProvider.listener = onTransformationMatrixUpdate;
                    pendingUpdate = surfaceProvider.pendingUpdate;
                }
                if (pendingUpdate) {
                    // Dispatched outside the lock, so the listener does not run while the lock is
                    // held.
                    surfaceProvider.dispatchUpdate();
                }
                Surface outputSurface = surfaceProvider.surface;
                PreviewState state = surfaceController.state;
                // The preview state must be initialized and made current before its surface table
                // is touched.
                state.checkInitialized(true);
                state.makeCurrent();
                HashMap surfaces = state.surfaces;
                // An existing entry for this surface is kept, and only a new surface gets the
                // placeholder.
                if (!surfaces.containsKey(outputSurface)) {
                    surfaces.put(outputSurface, PreviewState.PLACEHOLDER);
                }
                // Records which Surface belongs to this provider.
                surfaceController.surfaceMap.put(surfaceProvider, outputSurface);
                break;
            case 16:
                // Kind 16 creates an input surface on the preview state's texture, sized to the
                // requested resolution, and counts it in surfaceCount.
                SurfaceController surfaceController2 = (SurfaceController) this.target;
                surfaceController2.surfaceCount++;
                PreviewState previewState = surfaceController2.state;
                previewState.checkInitialized(true);
                previewState.makeCurrent();
                int textureId = previewState.textureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setDefaultBufferSize(((SurfaceRequest) this.payload).resolution.getWidth(), ((SurfaceRequest) this.payload).resolution.getHeight());
                Surface surface = new Surface(surfaceTexture);
                SurfaceCleanup cleanup = new SurfaceCleanup(surfaceController2, surfaceTexture, surface);
                ((SurfaceRequest) this.payload).provideSurface(surface, surfaceController2.executor, cleanup);
                // Frame callbacks go to the controller on its handler, and they are registered
                // only after the surface has been provided.
                surfaceTexture.setOnFrameAvailableListener(surfaceController2, surfaceController2.handler);
                break;
            case 17:
                SurfaceProvider surfaceProvider2 = (SurfaceProvider) this.target;
                surfaceProvider2.getClass();
                ((Consumer) ((AtomicReference) this.payload).get()).accept(new IntruderAdapter(surfaceProvider2));
                break;
            case 18:
                ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this.target;
                PlaybackInfoUpdate playbackInfoUpdate = (PlaybackInfoUpdate) this.payload;
                // Kind 18 subtracts this update's acknowledged operations from the player's
                // pending count. Discontinuity and play-when-ready reasons are kept in player
                // fields across updates, and the update is only applied once the count reaches
                // zero. Example: with 3 pending, an update acknowledging 2 leaves 1 and only
                // records reasons, and a later update acknowledging 1 brings it to 0 and applies.
                int remainingAcks = exoPlayerImpl.pendingAcks - playbackInfoUpdate.operationAcks;
                exoPlayerImpl.pendingAcks = remainingAcks;
                if (playbackInfoUpdate.positionDiscontinuity) {
                    exoPlayerImpl.pendingDiscontinuityReason = playbackInfoUpdate.discontinuityReason;
                    exoPlayerImpl.hasPendingDiscontinuity = true;
                }
                if (playbackInfoUpdate.hasPlayWhenReadyChangeReason) {
                    exoPlayerImpl.pendingPlayWhenReadyChangeReason = playbackInfoUpdate.playWhenReadyChangeReason;
                }
                if (remainingAcks == 0) {
                    Timeline timeline = playbackInfoUpdate.playbackInfo.timeline;
                    // When a non-empty timeline becomes empty, the masking window index and
                    // position are reset.
                    if (!exoPlayerImpl.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        exoPlayerImpl.maskingWindowIndex = -1;
                        exoPlayerImpl.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List list = Arrays.asList(((TimelineSnapshot) timeline).timelines);
                        // The snapshot must hold exactly one timeline per period holder, and each
                        // holder receives the timeline at its own index.
                        Logger.checkState(list.size() == exoPlayerImpl.periodHolders.size());
                        for (int index = 0; index < list.size(); index++) {
                            ((PeriodHolder) exoPlayerImpl.periodHolders.get(index)).timeline = (Timeline) list.get(index);
                        }
                    }
                    boolean positionDiscontinuity = true;
                    // -9223372036854775807L marks an unset position.
                    long discontinuityPositionUs;
                    if (exoPlayerImpl.hasPendingDiscontinuity) {
                        // Even with a pending discontinuity, none is reported when the period is
                        // unchanged and the new start position equals the current position.
                        if (playbackInfoUpdate.playbackInfo.periodId.equals(exoPlayerImpl.playbackInfo.periodId)
                                && playbackInfoUpdate.playbackInfo.startPositionUs == exoPlayerImpl.playbackInfo.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            if (!timeline.isEmpty() && !playbackInfoUpdate.playbackInfo.periodId.isAd()) {
                                PeriodEntry playbackInfo = playbackInfoUpdate.playbackInfo;
                                PeriodId periodId = playbackInfo.periodId;
                                long startPositionUs = playbackInfo.startPositionUs;
                                Object periodUid = periodId.periodUid;
                                Window w = exoPlayerImpl.window;
                                timeline.getPeriod(periodUid, w);
                                // For a non-ad period, the reported position adds the window's
                                // offset. Example: a start of 5000000 us with an offset of 1000000
                                // us gives 6000000 us. Ad periods and empty timelines use the raw
                                // start position.
                                discontinuityPositionUs = startPositionUs + w.positionOffsetUs;
                            } else {
                                discontinuityPositionUs = playbackInfoUpdate.playbackInfo.startPositionUs;
                            }
                        } else {
                            discontinuityPositionUs = -9223372036854775807L;
                        }
                    } else {
                        positionDiscontinuity = false;
                        discontinuityPositionUs = -9223372036854775807L;
                    }
                    // Cleared before applying, so the next batch of updates starts without a
                    // pending discontinuity.
                    exoPlayerImpl.hasPendingDiscontinuity = false;
                    // Applies the update with the reasons accumulated over the batch of
                    // acknowledged updates.
                    exoPlayerImpl.updatePlaybackInfo(playbackInfoUpdate.playbackInfo, 1, exoPlayerImpl.pendingPlayWhenReadyChangeReason, positionDiscontinuity, exoPlayerImpl.pendingDiscontinuityReason, discontinuityPositionUs, -1, false);
                }
                break;
            case 19:
                // Kind 19 delivers a player message outside the player's internal thread.
                deliverMessage();
                break;
            case 20:
                MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.target;
                multiTypeHolder.getClass();
                int tag = Constants.TAG;
                // Kind 20 sends analytics event 1012 with the payload string through the wrapped
                // player's analytics holder.
                AnalyticsHolder analytics = ((PlayerWrapper) multiTypeHolder.secondary).player.analytics;
                EventTime eventTime = analytics.createEventTime();
                analytics.sendEvent(eventTime, 1012, new ListenerRunnable(eventTime, (String) this.payload, 28));
                break;
            case 21:
                releaseAudioTrack();
                break;
            case 22:
                // Kind 22 takes the next index from the source and passes it to the consumer.
                int nextIndex = ((IndexSource) this.target).nextIndex();
                ((IndexConsumer) this.payload).accept(nextIndex);
                break;
            case 23:
                ((PreviewView) ((ComponentDispatcher) this.target).target).m.onSurfaceRequested((SurfaceRequest) this.payload);
                break;
            case 24:
                ProcessingSession processingNode = (ProcessingSession) this.target;
                SurfaceRequest request2 = processingNode.pendingRequest;
                // Kind 24 uses an identity comparison, so the pending request and output are
                // cleared only if they still belong to this request. A newer request is left in
                // place.
                if (request2 != null && request2 == ((SurfaceRequest) this.payload)) {
                    processingNode.pendingRequest = null;
                    processingNode.pendingOutput = null;
                }
                Cancelable pendingTask = processingNode.pendingTask;
                // Any pending task is cancelled and cleared whether or not the request matched.
                if (pendingTask != null) {
                    pendingTask.cancel();
                    processingNode.pendingTask = null;
                }
                break;
            case 25:
                DelegateHolder delegateHolder = (DelegateHolder) this.target;
                delegateHolder.getClass();
                int tag2 = Constants.TAG;
                ExoPlayerImpl exoPlayerImpl2 = ((PlayerWrapper) delegateHolder.wrapper).player;
                MetadataProvider metadata = (MetadataProvider) this.payload;
                // Kind 25 stores the metadata on the player before notifying listeners with event
                // 25.
                exoPlayerImpl2.metadata = metadata;
                exoPlayerImpl2.listeners.sendEvent(25, new MetadataListener(metadata));
                break;
            case 26:
                DelegateHolder delegateHolder2 = (DelegateHolder) this.target;
                delegateHolder2.getClass();
                int tag3 = Constants.TAG;
                // Kind 26 sends analytics event 1019 with the payload string.
                AnalyticsHolder analytics2 = ((PlayerWrapper) delegateHolder2.wrapper).player.analytics;
                EventTime eventTime2 = analytics2.createEventTime();
                analytics2.sendEvent(eventTime2, 1019, new EventRunnable(eventTime2, (String) this.payload, 17));
                break;
            case 27:
                DelegateHolder delegateHolder3 = (DelegateHolder) this.target;
                delegateHolder3.getClass();
                int tag4 = Constants.TAG;
                // Kind 27 sends analytics event 1030 carrying the payload exception.
                AnalyticsHolder analytics3 = ((PlayerWrapper) delegateHolder3.wrapper).player.analytics;
                EventTime eventTime3 = analytics3.createEventTime();
                analytics3.sendEvent(eventTime3, 1030, new EventRunnable(eventTime3, (Exception) this.payload, 27));
                break;
            case 28:
                // Kind 28 replaces the holder's texture with the payload and builds a new Surface
                // for it.
                SurfaceHolder surfaceHolder = (SurfaceHolder) this.target;
                SurfaceTexture surfaceTexture2 = surfaceHolder.surfaceTexture;
                Surface surface2 = surfaceHolder.surface;
                SurfaceTexture newTexture = (SurfaceTexture) this.payload;
                Surface surface3 = new Surface(newTexture);
                surfaceHolder.surfaceTexture = newTexture;
                surfaceHolder.surface = surface3;
                // Every registered player is switched to the new surface before the old texture
                // and surface are released. The copy-on-write list lets listeners change during
                // this loop.
                for (PlayerWrapper wrapper : (CopyOnWriteArrayList<PlayerWrapper>) surfaceHolder.listeners) {
                    wrapper.player.setSurface(surface3);
                }
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface2 != null) {
                    surface2.release();
                }
                break;
            default:
                DefaultDrmSessionManager.PreacquiredSessionReference drmHolder = (DefaultDrmSessionManager.PreacquiredSessionReference) this.target;
                DefaultDrmSessionManager manager = drmHolder.manager;
                // A session is acquired only while the holder is not released and
                // manager.prepareCallsCount is nonzero. The holder is then added to
                // manager.preacquiredSessionReferences.
                if (manager.prepareCallsCount != 0 && !drmHolder.released) {
                    Looper looper = manager.playbackLooper;
                    // Throws a NullPointerException if the manager has no playback looper while it
                    // is prepared.
                    looper.getClass();
                    drmHolder.session = manager.acquireSession(looper, drmHolder.eventDispatcher, (DrmSessionRef) this.payload, false);
                    manager.preacquiredSessionReferences.add(drmHolder);
                }
                break;
        }
    }
}
