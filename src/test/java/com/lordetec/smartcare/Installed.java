package com.lordetec.smartcare;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.Signature;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

/** What a real install has and Robolectric lacks: a signature (Util.getKeyHash), an ANDROID_ID (DeviceIdentifier). */
public final class Installed {
    /** The permissions WebSplash asks for. */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS};

    /** The app as installed: signed and with an ANDROID_ID; no permission granted. */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("00")};
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c0d1b7e4a55");
        return app;
    }

    /** Call from @Before in a class with @Config(instrumentedPackages = "retrofit2"). */
    public static void retrofitOnMainLooper() throws ClassNotFoundException {
        // Retrofit delivers callbacks on the main looper, as on a device, only if it picks its platform on a VM named Dalvik
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
