package app.datastore

import android.content.Context
import java.io.File

// The file under the app's files where the DataStore named `name` keeps its preferences.
fun preferencesDataStoreFile(context: Context, name: String): File =
    File(context.applicationContext.filesDir, "datastore/$name.preferences_pb")
