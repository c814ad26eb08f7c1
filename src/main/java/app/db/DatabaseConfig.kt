package app.db

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.compat2.CameraCharacteristicsSource
import app.room.BookingUiState

class DatabaseConfig {
    val context: Any
    val databaseName: Any?
    var callback: BookingUiState? = null
    var ephemeral: Boolean = false
    var noBackup: Boolean = false

    /**
     * Here context holds cameraControl and databaseName a LiveData starting at 0; the other fields
     * keep their defaults.
     */
    constructor(cameraControl: CaptureListenerRegistry, characteristics: CameraCharacteristicsSource) {
        context = cameraControl
        FlashAvailability.hasFlashUnit(CharacteristicsReader(characteristics, 22))
        databaseName = MutableLiveData(0)
        // Runs last, so this is handed out only after both vals are set.
        cameraControl.addListener(TorchStateListener(this))
    }

    constructor(
        context: Context,
        databaseName: String?,
        callback: BookingUiState,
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
