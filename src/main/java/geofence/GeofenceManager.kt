package geofence

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.tasks.await

/**
 * Manager for geofence operations and persistence.
 */
object GeofenceManager {

    /** The Play Services geofencing client the fences are registered with and removed from. */
    var geofencingClient: (Context) -> GeofencingClient = { LocationServices.getGeofencingClient(it) }

    /**
     * Check if location permissions for geofencing have been granted.
     *
     * On Android 10+ (API 29+), ACCESS_BACKGROUND_LOCATION must also be granted.
     */
    fun hasLocationPermissions(context: Context): Boolean {
        val foregroundLocationPermission =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        val backgroundLocationPermission =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                // Before Android 10 there is no separate background location permission, so fine
                // location alone decides.
                true
            }

        return foregroundLocationPermission && backgroundLocationPermission
    }

    /**
     * PendingIntent used both when registering geofences and when removing them.
     */
    fun geofencePendingIntent(context: Context): PendingIntent {
        val intent = Intent().setClassName(context, "com.teltara.studentapp.core.geofence.GeofenceReceiver")
        // Request code 0 and the same intent yield one shared PendingIntent, which lets
        // clearGeofences remove by it. FLAG_MUTABLE lets Play Services add the event extras on
        // Android 12+.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0

        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            flags
        )
    }

    /**
     * Load saved library geofences from SharedPreferences storage.
     */
    fun loadLibraryGeofences(context: Context): ArrayList<LibraryGeofence> {
        val preferences = context.getSharedPreferences("bml_geofence", Context.MODE_PRIVATE)
        return preferences
            .getStringSet("libraries", emptySet())
            .orEmpty()
            .mapNotNull {
                // Entries are "id:lat:lng", e.g. "12:51.5:-0.12"; any entry without exactly three
                // parts or with an unparsable number is dropped.
                val parts = it.split(':')
                if (parts.size != 3) {
                    null
                } else {
                    runCatching {
                        LibraryGeofence(
                            libraryId = parts[0].toInt(),
                            latitude = parts[1].toDouble(),
                            longitude = parts[2].toDouble()
                        )
                    }.getOrNull()
                }
            }
            .toCollection(ArrayList())
    }

    /**
     * Save library geofences to SharedPreferences storage.
     */
    fun saveLibraryGeofences(context: Context, geofences: List<LibraryGeofence>) {
        val prefs = context.getSharedPreferences("bml_geofence", Context.MODE_PRIVATE)
        prefs.edit()
            .putStringSet(
                "libraries",
                geofences.map { "${it.libraryId}:${it.latitude}:${it.longitude}" }.toSet()
            )
            .apply()
    }

    /**
     * Remove a specific library's geofence.
     */
    suspend fun removeLibraryGeofence(context: Context, libraryId: Int) {
        try {
            // Request id "lib_<id>" must match the one built in addGeofences.
            geofencingClient(context)
                .removeGeofences(listOf("lib_$libraryId"))
                .await()
        } catch (e: Throwable) {
            // A failed removal is ignored; the saved list is updated regardless.
        }
        val remaining = loadLibraryGeofences(context).filterNot { it.libraryId == libraryId }
        saveLibraryGeofences(context, remaining)
    }

    /**
     * Clear all geofences and saved data.
     */
    suspend fun clearGeofences(context: Context) {
        try {
            geofencingClient(context).removeGeofences(geofencePendingIntent(context))
                .await()
        } catch (e: Throwable) {
            // A failed removal is ignored; the saved data is cleared regardless.
        }
        // clear() removes every key in the "bml_geofence" file, not only "libraries".
        context.getSharedPreferences("bml_geofence", Context.MODE_PRIVATE).edit().clear().apply()
    }

    /**
     * Register a single library geofence and persist it (replacing the same library id).
     * Returns true if registration succeeded.
     */
    suspend fun replaceLibraryGeofence(context: Context, latest: LibraryGeofence): Boolean {
        // Without permission nothing is registered or saved.
        if (!hasLocationPermissions(context)) return false

        val existing = loadLibraryGeofences(context).filterNot { it.libraryId == latest.libraryId }
        val updated = listOf(latest) + existing

        // Only the new fence is registered; Play Services replaces an existing fence with the same
        // request id.
        val added = addGeofences(context, listOf(latest))
        if (!added) return false

        // Saved only after registration succeeds, so a failed add leaves storage unchanged.
        saveLibraryGeofences(context, updated)
        return true
    }

    /**
     * Add geofences to the geofencing client.
     */
    suspend fun addGeofences(
        context: Context,
        geofences: List<LibraryGeofence>
    ): Boolean {
        // Any failure, including a missing permission or Play Services error, yields false instead
        // of throwing.
        return runCatching {
            val geofenceList = geofences.map { geofence ->
                Geofence.Builder()
                    .setRequestId("lib_${geofence.libraryId}")
                    .setCircularRegion(geofence.latitude, geofence.longitude, 300f)
                    .setTransitionTypes(
                        Geofence.GEOFENCE_TRANSITION_ENTER or
                            Geofence.GEOFENCE_TRANSITION_EXIT
                    )
                    .setLoiteringDelay(60000)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .build()
            }

            // INITIAL_TRIGGER_ENTER fires an enter event right away if the device is already
            // inside a 300 m circle when it is added.
            val request = GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofenceList)
                .build()

            geofencingClient(context)
                .addGeofences(request, geofencePendingIntent(context))
                .await()
            true
        }.getOrDefault(false)
    }
}
