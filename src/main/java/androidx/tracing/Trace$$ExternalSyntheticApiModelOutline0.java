/*
 * Static one-line helpers that each build one Android framework or CompletableFuture object, or
 * assign one public field on an object the caller supplies; one method has an empty body. They
 * share no state and need no call order.
 */
package androidx.tracing;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.session.MediaSessionManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ Notification.DecoratedMediaCustomViewStyle newDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static /* synthetic */ MediaSessionManager.RemoteUserInfo newRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    /**
     * The raw Map type means no key or value types are checked here before the map reaches the
     * framework constructor.
     */
    public static /* synthetic */ AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * The returned future starts incomplete; whoever receives it must complete it or waiters
     * block.
     */
    public static /* synthetic */ CompletableFuture newCompletableFuture() {
        return new CompletableFuture();
    }

    /**
     * Empty body, so a call has no effect.
     */
    public static /* synthetic */ void doNothing() {
    }

    /**
     * BitmapFactory writes the out fields while decoding, so a later decode with these options can
     * overwrite this value.
     */
    public static /* synthetic */ void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }

    public static /* synthetic */ void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * Assigns the caller's array itself; a null editorInfo throws NullPointerException.
     */
    public static /* synthetic */ void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static /* synthetic */ void setOutColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }
}
