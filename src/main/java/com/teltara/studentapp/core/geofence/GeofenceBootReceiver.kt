/*
 * Re-registers library geofences after the device finishes booting or the app package is replaced.
 * The coroutine reads the stored session token and fetches the student profile. Only when a home
 * library exists and affiliation is "active" does it fetch library locations and hand them to
 * GeofenceManager. Errors are logged only in debug builds.
 */
package com.teltara.studentapp.core.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.main.SessionRepository
import app.network.ApiClient
import com.teltara.studentapp.BuildConfig
import geofence.GeofenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class GeofenceBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED ||
            intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            
            // goAsync keeps the broadcast alive past onReceive's return, so the IO coroutine can
            // finish its network calls; the finally block must call finish() on every path.
            val pendingResult = goAsync()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val sessionRepo = SessionRepository(context)
                    // first() takes the flow's current value once and stops collecting.
                    val token = sessionRepo.userState.first()
                    
                    // A null token means no signed-in session, so no network calls are made and
                    // nothing is registered.
                    if (token != null) {
                        val profileResponse = ApiClient.api.getStudentProfile("Bearer $token")
                        if (profileResponse.isSuccessful) {
                            val data = profileResponse.body()?.data
                            val affiliationStatus = data?.affiliationStatus
                            val hasHome = data?.homeLibrary != null
                            
                            // Both checks must pass: a home library with status "pending", for
                            // example, registers nothing.
                            if (hasHome && affiliationStatus == "active") {
                                val locationResponse = ApiClient.api.getLibrariesLocations("Bearer $token")
                                if (locationResponse.isSuccessful) {
                                    // A null body or null data becomes an empty list, which is
                                    // still passed to addGeofences.
                                    val locationData = locationResponse.body()?.data ?: emptyList()
                                    GeofenceManager.addGeofences(context, locationData)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    if (BuildConfig.DEBUG) {
                        Log.e("GeofenceBootReceiver", "Failed to re-register geofences: ${e.message}")
                    }
                } finally {
                    pendingResult.finish()
                }
            }
        }
    }
}
