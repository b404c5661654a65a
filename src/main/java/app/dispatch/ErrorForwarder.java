/*
 * Handles a capture session error by rebuilding the session of one use case. Kind 0 treats the
 * stored controller as a CaptureController, and every other kind treats it as a StreamController.
 * In both branches the new session config is installed and a reset is notified only if the stored
 * camera id is still the current camera, so errors from a stale camera change nothing else.
 */
package app.dispatch;

import sharing.StreamController;

/** Session error listener that rebuilds the session of its use case for the camera it was created for. */
public final class ErrorForwarder implements androidx.camera.core.impl.SessionConfig.ErrorListener {
    public final int kind;
    public final RequestController errorListener;
    public final String owner;
    public final androidx.camera.core.impl.StreamSpec key;
    public final androidx.camera.core.impl.UseCaseConfig config;

    public ErrorForwarder(RequestController errorListener, String owner, androidx.camera.core.impl.StreamSpec key, androidx.camera.core.impl.UseCaseConfig config, int kind) {
        this.kind = kind;
        this.errorListener = errorListener;
        this.owner = owner;
        this.key = key;
        this.config = config;
    }

    @Override
    public final void onError(androidx.camera.core.impl.SessionConfig sessionConfig, androidx.camera.core.impl.SessionConfig.SessionError error) {
        switch (kind) {
            case 0: {
                // Kind 0 builds a pipeline from the stored stream spec cast to W_2 and installs
                // the built session config.
                CaptureController controller = (CaptureController) errorListener;
                String cameraId = owner;
                if (controller.isCurrentCamera(cameraId)) {
                    controller.updateSessionConfig(controller.createPipeline(cameraId, (androidx.camera.core.impl.W_2) key, config).build());
                    controller.notifyReset();
                }
                return;
            }
            default: {
                StreamController onCheckRefunded = (StreamController) errorListener;
                // Runs before the camera check, so the pipeline is cleared even when the error
                // comes from a camera that is no longer current.
                onCheckRefunded.clearPipeline();
                String cameraId = owner;
                if (onCheckRefunded.isCurrentCamera(cameraId)) {
                    onCheckRefunded.updateSessionConfig(onCheckRefunded.createSessionConfig(cameraId, key, config));
                    onCheckRefunded.notifyReset();
                }
                return;
            }
        }
    }
}
