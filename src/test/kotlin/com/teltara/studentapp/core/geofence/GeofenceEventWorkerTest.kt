/*
 * Runs GeofenceEventWorker against the local BackendServer and checks both the worker's Result and
 * which saved library fences survive it. Each test starts from the state signIn leaves: a
 * logged-in session and saved fences for libraries 1 and 999. Most tests call doWork directly
 * through run. One test reaches the worker through the geofence pending intent and WorkManager's
 * test driver. The boot test swaps GeofencingClient for a recording proxy, so no Play Services
 * call is made.
 */
package com.teltara.studentapp.core.geofence

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.network.ApiClient
import backend.BackendServer
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Tasks
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.LoginRequest
import geofence.GeofenceManager
import geofence.LibraryGeofence
import java.lang.reflect.Proxy
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The geofence background work against the backend stand-in: event broadcast -> worker, and boot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GeofenceEventWorkerTest {

    /**
     * The server is started once per test class, on the port taken from API_BASE_URL, so the app's
     * ApiClient calls reach it without any other setup.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Runs before every test, so each test gets a fresh test WorkManager, a new login token and
     * the same two saved fences.
     */
    @Before
    fun signIn() = runBlocking {
        SoftwareAndroidKeyStore.install()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // body()!! throws here if the login is refused, which makes setup fail before any test
        // body runs.
        val token = ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token
        SessionRepository(context).saveUserSession(token, "Student", 1)
        // Two fences are saved so a test can see whether a run removed one fence, all fences, or
        // none.
        GeofenceManager.saveLibraryGeofences(context, listOf(LibraryGeofence(1, 26.9, 75.8), LibraryGeofence(999, 26.0, 75.0)))
    }

    /**
     * Builds the worker with library_id and event as input data and runs doWork synchronously,
     * skipping WorkManager's queue and constraints.
     */
    private fun run(libraryId: Int, event: String): Result = runBlocking {
        TestListenableWorkerBuilder<GeofenceEventWorker>(context)
            .setInputData(workDataOf("library_id" to libraryId, "event" to event))
            .build()
            .doWork()
    }

    @Test
    fun enteringTheMembersLibraryIsDelivered() {
        assertEquals(Result.success(), run(1, "enter"))
        // A successful delivery leaves both saved fences in place; the ids are sorted because the
        // load order is not what is being tested.
        assertEquals(listOf(1, 999), GeofenceManager.loadLibraryGeofences(context).map { it.libraryId }.sorted())
    }

    @Test
    fun unknownLibraryRemovesItsFence() {
        // The backend's geofence handler answers 404 for a library id missing from its store; for
        // 999 the test expects failure and the removal of only that fence.
        assertEquals(Result.failure(), run(999, "enter"))
        assertEquals(listOf(1), GeofenceManager.loadLibraryGeofences(context).map { it.libraryId })
    }

    /** The stand-in refuses an event it doesn't know (400): like a 5xx, any other HTTP error is retried. */
    @Test
    fun otherServerErrorsAreRetried() {
        // The backend accepts only enter or exit (ignoring case), so "dwell" gets a 400; the
        // fences stay untouched.
        assertEquals(Result.retry(), run(1, "dwell"))
        assertEquals(2, GeofenceManager.loadLibraryGeofences(context).size)
    }

    @Test
    fun noSessionClearsAllFences() = runBlocking {
        // After logout there is no session token, and the test expects every saved fence to be
        // cleared, not just the one for library 1.
        SessionRepository(context).logout()
        assertEquals(Result.failure(), run(1, "exit"))
        assertEquals(emptyList<LibraryGeofence>(), GeofenceManager.loadLibraryGeofences(context))
    }

    /** Play Services fires the app's pending intent with an enter for lib_1: unique work geofence_1 delivers it. */
    @Test
    fun anEnterBroadcastRunsTheWorkerAsUniqueWork() {
        // The request id lib_1 and these coordinates match the fence saved for library 1 in
        // signIn.
        val fence = Geofence.Builder().setRequestId("lib_1").setCircularRegion(26.9, 75.8, 300f)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).setExpirationDuration(Geofence.NEVER_EXPIRE).build()
        // The geofence is written to a Parcel and marshalled to bytes, which is the form the
        // geofence_list extra carries; the Parcel is recycled once its bytes are taken.
        val bytes = Parcel.obtain().run { (fence as Parcelable).writeToParcel(this, 0); marshall().also { recycle() } }
        // The fill-in Intent's extras are merged into the pending intent when it is sent.
        GeofenceManager.geofencePendingIntent(context).send(context, 0, Intent()
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes)))
        // Idling the main looper lets the receiver handle the broadcast and enqueue the work
        // before WorkManager is queried.
        shadowOf(Looper.getMainLooper()).idle()

        val workManager = WorkManager.getInstance(context)
        // single() also asserts that exactly one unique work named geofence_1 exists.
        val id = workManager.getWorkInfosForUniqueWork("geofence_1").get().single().id
        // The test driver marks the work's constraints as met; until then WorkManager does not
        // start it.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(id)
        // Polls up to 100 times at 100 ms, about 10 seconds, and never fails by itself; the
        // assertion below decides.
        repeat(100) { if (!workManager.getWorkInfoById(id).get()!!.state.isFinished) Thread.sleep(100) }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(id).get()!!.state)
    }

    /** After a reboot the active library is fenced again (Play Services is asked); the saved fences stay the student's. */
    @Test
    fun bootRegistersTheActiveLibrarysFenceAgain() {
        val asked = mutableListOf<List<String>>()
        // Every GeofencingClient the manager asks for is a dynamic proxy that records the request
        // ids of each addGeofences call.
        GeofenceManager.geofencingClient = {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GeofencingClient::class.java)) { _, method, args ->
                if (method.name == "addGeofences") asked += (args[0] as GeofencingRequest).geofences.map { it.requestId }
                // Every proxied call returns an already completed Task.
                Tasks.forResult<Void>(null)
            } as GeofencingClient
        }
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // Waits up to about 10 seconds for the first addGeofences call.
        repeat(100) { if (asked.isEmpty()) Thread.sleep(100) }
        // Exactly one registration, for lib_1 only: library 999 is not fenced again after boot.
        assertEquals(listOf(listOf("lib_1")), asked)
        assertEquals(listOf(1, 999), GeofenceManager.loadLibraryGeofences(context).map { it.libraryId }.sorted())
    }
}
