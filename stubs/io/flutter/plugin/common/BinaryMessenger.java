// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common; the Flutter host is not served here): an in-process messenger whose other end is played by a test as the Dart side: callFromDart() calls a channel method and gets its answer; getInvoked() lists what the app invoked.
package io.flutter.plugin.common;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> invoked = new HashMap<>();

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    // App -> Dart. The engine takes messages only on the platform (main) thread.
    void send(String channel, MethodCall call) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Methods marked with @UiThread must be executed on the main thread. Current thread: " + Thread.currentThread().getName());
        }
        List<MethodCall> calls = invoked.get(channel);
        if (calls == null) {
            calls = new ArrayList<>();
            invoked.put(channel, calls);
        }
        calls.add(call);
    }

    // Dart -> app: a channel with no handler answers notImplemented, as Dart's MissingPluginException.
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }

    public List<MethodCall> getInvoked(String channel) {
        List<MethodCall> calls = invoked.get(channel);
        return calls == null ? new ArrayList<>() : calls;
    }
}
