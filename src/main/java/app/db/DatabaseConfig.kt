/*
 * Holds two unrelated setups in the same loosely typed fields: either SQLite open-helper settings
 * (context, database name, callback, ephemeral and no-backup flags), or a capture-listener
 * registry with a MutableLiveData starting at 0, which the camera constructor builds.
 */
package app.db

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.compat2.CameraCharacteristicsSource

class DatabaseConfig {
    val context: Any
    val databaseName: Any?
    var callback: SupportSQLiteOpenHelper.Callback? = null
    var ephemeral: Boolean = false
    var noBackup: Boolean = false

    constructor(cameraControl: CaptureListenerRegistry, characteristics: CameraCharacteristicsSource) {
        context = cameraControl
        FlashAvailability.hasFlashUnit(CharacteristicsReader(characteristics, 22))
        databaseName = MutableLiveData(0)
        // Registered last, after both vals are assigned, so the listener receives this object with
        // its fields already set.
        cameraControl.addListener(TorchStateListener(this))
    }

    constructor(
        context: Context,
        databaseName: String?,
        callback: SupportSQLiteOpenHelper.Callback,
        ephemeral: Boolean,
        noBackup: Boolean,
    ) {
        this.context = context
        this.databaseName = databaseName
        this.callback = callback
        this.ephemeral = ephemeral
        this.noBackup = noBackup
    }
}
