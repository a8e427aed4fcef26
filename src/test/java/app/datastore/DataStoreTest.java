/*
 * Tests createDataStore and PreferencesSerializer from Java through Kotlin's interop classes,
 * running suspend calls with runBlocking. The first test checks that one delegate returns the same
 * store whichever Context asks. It also checks that an edit is written to
 * files/datastore/<name>.preferences_pb. The second checks that a corrupt file is replaced with
 * what the caller's handler returns. The third checks that the serializer reports unparsable bytes
 * as CorruptionException.
 */
package app.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesFactory;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;

// Plays a caller of `val Context.dataStore by createDataStore(name)`.
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    /**
     * The KProperty Kotlin would pass for a top-level `val Context.dataStore` extension; each
     * getValue call receives it as its second argument.
     */
    private static final KProperty<?> PROPERTY = new PropertyReference1Impl(Context.class, "dataStore",
            "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);

    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        // Blocks the test thread until the suspend call in block finishes; block gets a scope and
        // a Continuation, and its result is returned.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void oneStorePerFileUnderAppFilesKeepsWhatIsWritten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The arguments are the file name, no corruption handler, a migrations producer returning
        // an empty list, and a scope on the IO dispatcher.
        ReadOnlyProperty<Context, DataStore<Preferences>> delegate = DataStoreDelegateKt.createDataStore("settings", null,
                c -> Collections.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
        DataStore<Preferences> store = delegate.getValue(new ContextWrapper(app), PROPERTY);
        // The first access goes through a ContextWrapper and the second through the Application;
        // assertSame shows the delegate keeps one store either way.
        assertSame(store, delegate.getValue(app, PROPERTY));

        Preferences.Key<String> key = PreferencesKeys.stringKey("PushYn");
        // The edit suspends until the change is written; the lambda sets the key and returns Unit,
        // as a Kotlin suspend lambda must.
        await((scope, c) -> PreferencesKt.edit(store, (prefs, c2) -> {
            prefs.set(key, "Y");
            return Unit.INSTANCE;
        }, c));
        // first() takes a single snapshot from the data flow.
        Preferences read = await((scope, c) -> FlowKt.first(store.getData(), c));
        assertEquals("Y", read.get(key));

        // Reading the file straight from disk shows the value was saved, not only held in memory.
        try (InputStream in = new FileInputStream(new File(app.getFilesDir(), "datastore/settings.preferences_pb"))) {
            assertEquals("Y", PreferencesSerializer.Companion.parseFrom(in).getPreferencesMap().get("PushYn").getString());
        }
    }

    @Test
    public void corruptFileIsReplacedByTheCallersHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "datastore/broken.preferences_pb");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the same bytes that the third test shows parseFrom rejects.
            out.write(new byte[]{(byte) 0xff, 0x12, 0x01});
        }
        Preferences.Key<String> key = PreferencesKeys.stringKey("PushYn");
        // The handler ignores the exception and supplies PushYn=N. Reading "N" back proves the
        // handler ran, since an empty default would give null.
        ReplaceFileCorruptionHandler<Preferences> handler = new ReplaceFileCorruptionHandler<>(e -> {
            MutablePreferences fresh = PreferencesFactory.createMutable();
            fresh.set(key, "N");
            return fresh;
        });
        DataStore<Preferences> store = DataStoreDelegateKt.createDataStore("broken", handler,
                c -> Collections.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO())).getValue(app, PROPERTY);
        Preferences read = await((scope, c) -> FlowKt.first(store.getData(), c));
        assertEquals("N", read.get(key));
    }

    @Test(expected = CorruptionException.class)
    public void badFileIsCorruption() {
        // Expected to throw CorruptionException, declared on the annotation above.
        PreferencesSerializer.Companion.parseFrom(new ByteArrayInputStream(new byte[]{(byte) 0xff, 0x12, 0x01}));
    }
}
