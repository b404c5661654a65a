// Stand-in for an R8-merged holder that R8 placed in this AppCompat package: here the datatransport
// runtime component's builder, whose fields a-g hold the clocks, scheduler, uploader and initializer.
package androidx.appcompat.widget;

public class y1 {
    public Object a, b, c, d, e, f, g;
}
