/*
 * Lazily builds one preferences DataStore per delegate instance on the first property read and
 * hands back that same instance afterwards, whichever Context reads it. The field is read without
 * locking, then checked again under the lock before the factory runs. Migrations are produced only
 * once, at creation.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataMigration
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope

class DataStoreSingletonDelegate(
    private val fileName: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile so that a store published inside the lock is seen by other threads on the unlocked
     * fast path.
     */
    @Volatile
    private var dataStore: DataStore<Preferences>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: kotlin.reflect.KProperty<*>): DataStore<Preferences> =
        getDataStore(thisRef, property)

    private fun getDataStore(
        thisRef: Context,
        property: kotlin.reflect.KProperty<*>
    ): DataStore<Preferences> =
        dataStore ?: synchronized(lock) {
            // A thread that waited on the lock finds the store another thread just built, so no
            // second store is opened on the same file.
            dataStore ?: run {
                // The application context is the only context captured by the file lambda and used
                // for migrations.
                val appContext = thisRef.applicationContext
                PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations =produceMigrations(appContext),
                    scope = scope,
                    produceFile = { preferencesDataStoreFile(appContext, fileName) }
                ).also { dataStore = it }
            }
        }
}
