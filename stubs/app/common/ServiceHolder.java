// Stand-in for a library holder that keeps one service object (a LiveData observer, for
// MultiTask kind 6; the image loader DivKit's loader wrapper delegates to, for core TaggedHolder kind 10).
package app.common;

public class ServiceHolder {
    public Object value;

    public ServiceHolder(Object value) { this.value = value; }

    /** The held object under the name the PremiumHelper callers use. */
    public Object getPayload() { return value; }

    public images.LoadReference loadImage(String url, images.ImageCallback callback) {
        return ((images.ImageLoaderApi) value).loadImage(url, callback);
    }

    public images.LoadReference loadImageBytes(String url, images.ImageCallback callback) {
        return ((images.ImageLoaderApi) value).loadImageBytes(url, callback);
    }
}
