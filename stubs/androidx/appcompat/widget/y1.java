// Stand-in for a holder in this AppCompat package: here the datatransport
// runtime component's builder, whose fields a-g hold the clocks, scheduler, uploader and initializer;
// and CameraX's camera factory, whose e holds the camera ids and e(id) gives the camera of an id.
package androidx.appcompat.widget;

public class y1 {
    public Object a, b, c, d, e, f, g;

    public final java.util.Map<String, Object> cameras = new java.util.HashMap<>();

    public Object e(String cameraId) throws base.CameraUnavailableException {
        Object camera = cameras.get(cameraId);
        if (camera == null) throw new base.CameraUnavailableException(cameraId);
        return camera;
    }
}
