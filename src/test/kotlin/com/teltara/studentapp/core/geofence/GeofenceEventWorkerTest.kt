package com.teltara.studentapp.core.geofence

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.network.ApiClient
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.LoginRequest
import geofence.GeofenceManager
import geofence.LibraryGeofence
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The geofence event worker, run by WorkManager's test driver against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GeofenceEventWorkerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signIn() = runBlocking {
        SoftwareAndroidKeyStore.install()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val token = ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token
        SessionRepository(context).saveUserSession(token, "Student", 1)
        GeofenceManager.saveLibraryGeofences(context, listOf(LibraryGeofence(1, 26.9, 75.8), LibraryGeofence(999, 26.0, 75.0)))
    }

    private fun run(libraryId: Int, event: String): Result = runBlocking {
        TestListenableWorkerBuilder<GeofenceEventWorker>(context)
            .setInputData(workDataOf("library_id" to libraryId, "event" to event))
            .build()
            .doWork()
    }

    @Test
    fun enteringTheMembersLibraryIsDelivered() {
        assertEquals(Result.success(), run(1, "enter"))
        assertEquals(listOf(1, 999), GeofenceManager.loadLibraryGeofences(context).map { it.libraryId }.sorted())
    }

    @Test
    fun unknownLibraryRemovesItsFence() {
        assertEquals(Result.failure(), run(999, "enter"))
        assertEquals(listOf(1), GeofenceManager.loadLibraryGeofences(context).map { it.libraryId })
    }

    /** The stand-in refuses an event it doesn't know (400): like a 5xx, any other HTTP error is retried. */
    @Test
    fun otherServerErrorsAreRetried() {
        assertEquals(Result.retry(), run(1, "dwell"))
        assertEquals(2, GeofenceManager.loadLibraryGeofences(context).size)
    }

    @Test
    fun noSessionClearsAllFences() = runBlocking {
        SessionRepository(context).logout()
        assertEquals(Result.failure(), run(1, "exit"))
        assertEquals(emptyList<LibraryGeofence>(), GeofenceManager.loadLibraryGeofences(context))
    }
}
