// Stand-in for a library holder that keeps one service object (a LiveData observer, for MultiTask kind 6).
package app.common;

public class ServiceHolder {
    public Object value;

    public ServiceHolder(Object value) { this.value = value; }

    /** The held object under the name the PremiumHelper callers use. */
    public Object getPayload() { return value; }
}
