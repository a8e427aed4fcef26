// Stand-in for androidx.core.content.FileProvider (androidx core, served only as an AAR): hands
// out content:// URIs for the app's own files (the file input's camera photo, MyWebChromeClient3)
// and opens them for the apps the URI is granted to.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(file.getAbsolutePath(), "/")).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.parseMode(mode));
    }

    // The camera only writes through openFile; nothing else is asked of the provider.
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
