/*
 * Sends method calls on the airbridge-register channel as Dart would, then reads the results back
 * from Airbridge.INSTANCE. The first test runs every set, remove and clear method, checking each
 * answers success(null) and changes the matching value. The second checks three cases. Missing or
 * wrongly typed arguments get no answer and change nothing. Unknown methods, and any call after
 * detach, answer notImplemented.
 */
package co.ab180.airbridge.flutter.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import co.ab180.airbridge.Airbridge;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

// Plays Dart: it calls the register channel's methods and reads the answers.
public class RegisterInteractorTest {
    private static final String CHANNEL = "airbridge-register";
    private final BinaryMessenger messenger = new BinaryMessenger();
    /**
     * The binding wraps the test messenger, so attach registers the interactor's handler there.
     */
    private final RegisterInteractor interactor = new RegisterInteractor(new FlutterPlugin.FlutterPluginBinding(messenger), CHANNEL);
    private final Airbridge ab = Airbridge.INSTANCE;

    @Before
    public void attach() {
        // Airbridge.INSTANCE is shared across tests, so user data and device aliases are cleared
        // for a known start. The push token is not cleared, which is why the second test compares
        // against its earlier value.
        ab.clearUser();
        ab.clearDeviceAlias();
        interactor.attach();
    }

    // Calls method with key/value arguments as Dart does; returns the answers given.
    private List<String> call(String method, Object... kv) {
        Map<String, Object> args = new HashMap<>();
        // Reads kv as alternating key and value; ("key", "k0", "value", "VIP") gives {key=k0,
        // value=VIP}, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) args.put((String) kv[i], kv[i + 1]);
        List<String> answers = new ArrayList<>();
        // The list is read right after callFromDart returns, so an empty list means the handler
        // gave no answer during the call.
        messenger.callFromDart(CHANNEL, method, args, new MethodChannel.Result() {
            public void success(Object r) { answers.add("success:" + r); }
            public void error(String c, String m, Object d) { answers.add("error"); }
            public void notImplemented() { answers.add("notImplemented"); }
        });
        return answers;
    }

    private void ok(String method, Object... kv) {
        // The method name is the assertion message, so a failure shows which call broke.
        assertEquals(method, List.of("success:null"), call(method, kv));
    }

    @Test
    public void eachMethodCallsAirbridgeAndAnswersSuccess() {
        ok("setUserID", "id", "U100");
        ok("setUserEmail", "email", "a@b.kr");
        ok("setUserPhone", "phone", "01012345678");
        assertEquals(List.of("U100", "a@b.kr", "01012345678"), List.of(ab.getId(), ab.getEmail(), ab.getPhone()));
        // One value per type: String, Integer, a Long above the int range (30000000000 >
        // 2147483647), Float, Double and Boolean. assertEquals then fails if a value comes back as
        // another type, for example Long as Integer.
        Object[] values = {"VIP", 3, 30000000000L, 1.5f, 2.5d, true};
        for (int i = 0; i < values.length; i++) ok("setUserAttribute", "key", "k" + i, "value", values[i]);
        for (int i = 0; i < values.length; i++) assertEquals(values[i], ab.getUserAttributes().get("k" + i));
        ok("removeUserAttribute", "key", "k0");
        // Removing k0 must leave the other attributes, such as k1, in place.
        assertTrue(!ab.getUserAttributes().containsKey("k0") && ab.getUserAttributes().containsKey("k1"));
        ok("setUserAlias", "key", "crm", "value", "C1");
        ok("setUserAlias", "key", "web", "value", "W1");
        // Removing "web" must keep "crm", so only the named alias goes.
        ok("removeUserAlias", "key", "web");
        assertEquals(Map.of("crm", "C1"), ab.getUserAlias());
        ok("setDeviceAlias", "key", "d", "value", "D1");
        ok("setDeviceAlias", "key", "e", "value", "E1");
        ok("removeDeviceAlias", "key", "e");
        assertEquals(Map.of("d", "D1"), ab.getDeviceAlias());
        ok("registerPushToken", "token", "fcm-token");
        assertEquals("fcm-token", ab.getPushToken());

        ok("clearUserID");
        ok("clearUserEmail");
        ok("clearUserPhone");
        // Arrays.asList is used because List.of rejects null elements.
        assertEquals(java.util.Arrays.asList(null, null, null), java.util.Arrays.asList(ab.getId(), ab.getEmail(), ab.getPhone()));
        ok("clearUserAttributes");
        ok("clearUserAlias");
        ok("clearDeviceAlias");
        assertTrue(ab.getUserAttributes().isEmpty() && ab.getUserAlias().isEmpty() && ab.getDeviceAlias().isEmpty());
        ok("setUserID", "id", "U200");
        // clearUser must also reset the id set just before it.
        ok("clearUser");
        assertNull(ab.getId());
    }

    @Test
    public void badArgumentsAnswerNothingAndUnknownIsNotImplemented() {
        String token = ab.getPushToken();
        // An Integer id instead of a String gets no answer, and nothing is set.
        assertTrue(call("setUserID", "id", 7).isEmpty());
        // A missing value gets no answer either; the later check shows no alias was stored.
        assertTrue(call("setUserAlias", "key", "crm").isEmpty());
        assertTrue(call("setDeviceAlias", "value", "D1").isEmpty());
        // A non-String token gets no answer and leaves the earlier token unchanged.
        assertTrue(call("registerPushToken", "token", 1).isEmpty());
        assertNull(ab.getId());
        assertEquals(token, ab.getPushToken());
        assertTrue(ab.getUserAlias().isEmpty() && ab.getDeviceAlias().isEmpty());
        assertEquals(List.of("notImplemented"), call("trackEvent", "category", "x"));
        // After detach, the same call that worked before answers notImplemented and sets no id.
        interactor.detach();
        assertEquals(List.of("notImplemented"), call("setUserID", "id", "U1"));
        assertNull(ab.getId());
    }
}
