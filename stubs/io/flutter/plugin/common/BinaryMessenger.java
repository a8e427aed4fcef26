// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common; the Flutter host is not served here): an in-process messenger whose other end is played by a test as the Dart side: callFromDart() calls a channel method and gets its answer; getInvoked() lists what the app invoked.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> invoked = new HashMap<>();

    // A null handler leaves the channel without one.
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    // App -> Dart.
    void send(String channel, MethodCall call) {
        getInvoked(channel).add(call);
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
        return invoked.computeIfAbsent(channel, k -> new ArrayList<>());
    }
}
