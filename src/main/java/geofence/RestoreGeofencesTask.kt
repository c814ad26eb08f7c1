package geofence

import android.content.BroadcastReceiver
import android.content.Context

/**
 * Re-registers the saved library geofences and always finishes the broadcast's pending result.
 */
internal class RestoreGeofencesTask(
    private val context: Context,
    private val pendingResult: BroadcastReceiver.PendingResult
) {

    suspend fun run() {
        try {
            val appContext = context.applicationContext
            
            // Load saved geofences from storage
            val geofences = GeofenceManager.loadLibraryGeofences(appContext)
            
            // Returning here still reaches finish() in the finally block.
            if (geofences.isEmpty()) {
                return
            }
            
            // Check if we have location permissions
            if (!GeofenceManager.hasLocationPermissions(appContext)) {
                return
            }
            
            // Re-register geofences with Google Play Services
            GeofenceManager.addGeofences(appContext, geofences)
            
        } finally {
            // Runs on early returns and exceptions alike; without it the broadcast would stay
            // pending.
            pendingResult.finish()
        }
    }
}
