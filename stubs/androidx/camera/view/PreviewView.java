// Stand-in for CameraX camera-view's PreviewView (not served): the fields its surface provider
// uses - camera info j, implementation d, implementation mode c (1 = COMPATIBLE), transformation e,
// stream-state live data g, active stream observer h_3 and the surface provider m.
package androidx.camera.view;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.lifecycle.MutableLiveData;
import app.stream.StreamState;
import camera.SurfaceProvider;
import camera.SurfaceRequest;
import java.util.concurrent.atomic.AtomicReference;
import preview.PreviewImplementation;
import preview.StreamObserver;

public class PreviewView extends FrameLayout {
    public Object j;
    public PreviewImplementation d;
    public int c;
    public Object e = new Object();
    public final MutableLiveData<StreamState> g = new MutableLiveData<>(StreamState.IDLE);
    public final AtomicReference<StreamObserver> h_3 = new AtomicReference<>();
    public SurfaceProvider m;

    public PreviewView(Context context) {
        super(context);
    }

    /** Whether the request needs a TextureView: RGBA8888 output, or the COMPATIBLE mode. */
    public static boolean b(SurfaceRequest request, int mode) {
        // Unlike CameraX's check, this ignores the API level and the device quirks that also force
        // a TextureView.
        return request.rgba8888Required || mode == 1;
    }
}
