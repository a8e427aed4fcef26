// Stand-in for androidx.core.graphics.Insets (androidx.core, served only as an AAR): four edge sizes in pixels.
package androidx.core.graphics;

public final class Insets {
    public final int left, top, right, bottom;

    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
