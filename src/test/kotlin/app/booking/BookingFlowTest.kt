/*
 * Exercises seat status, booking with or without payment, My bookings and cancelling by calling
 * the screens' view models directly, against a backend started once per class. Every test signs up
 * a fresh user so its bookings never overlap another test's, and all bookings are on a date three
 * days ahead. Some steps call ApiClient directly to prepare an order or booking, then check the
 * view model's resulting state. The Razorpay test swaps PaymentGateway.opener for a recorder and
 * answers the checkout through PaymentResultBus, as the activity would.
 */
package app.booking

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.booking.payment.CheckoutState
import app.booking.payment.ErrorState
import app.booking.payment.PaymentOrderFlow
import app.booking.payment.SuccessState
import app.booking.payment.trySettleRazorpayPayment
import app.booking.ui.BookingUiState
import app.booking.ui.CancelBookingRequest
import app.booking.ui.LoadBookingsRoutine
import app.network.ApiClient
import app.schedule.SuccessResult
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.PaymentOrderRequest
import com.teltara.studentapp.core.models.SignupRequest
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.CheckoutOpener
import payment.PaymentCheckoutEvent
import payment.PaymentGateway
import payment.PaymentResultBus
import app.booking.payment.BookingViewModel as PaymentViewModel
import app.booking.ui.BookingViewModel as MyBookingsViewModel
import app.schedule.BookingViewModel as SeatViewModel

/** Seat status, confirm + pay and My bookings against the backend stand-in (library 3, seats 3001-3010), through the view models the screens use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookingFlowTest {

    /**
     * Starts the backend on the port from API_BASE_URL, so ApiClient's requests reach it.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    private val date = LocalDate.now().plusDays(3).toString()

    /**
     * Creates a new account and returns its token. Each call gives a separate user with no
     * bookings.
     */
    private fun signUp(): String = runBlocking {
        val email = "booker${System.nanoTime()}@example.com"
        ApiClient.api.signup(SignupRequest("Ravi", email, "secret12", "2004-03-01")).body()!!.token
    }

    /**
     * Polls for about five seconds at most: 100 rounds, each draining the main looper, then
     * checking, then sleeping 50 ms. If the check never passes it throws.
     */
    private fun waitUntil(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("state never arrived")
    }

    private fun myBookings(token: String): BookingUiState.Loaded {
        val vm = MyBookingsViewModel()
        runBlocking { LoadBookingsRoutine(vm, token).run() }
        // The cast throws unless the load ended in the Loaded state.
        return vm.uiStateFlow.value as BookingUiState.Loaded
    }

    @Test
    fun seatStatusForDateAndHours() = runBlocking {
        val token = signUp()
        // First books seat 3001 from 10:00 to 12:00 with payments off.
        PaymentOrderFlow(token, false, PaymentViewModel(), 3001, date, "10:00", "12:00").execute()

        val vm = SeatViewModel()
        // 11:00 to 13:00 overlaps the 10:00 to 12:00 booking, so the owner sees seat 3001 as
        // "mine". The library's ten seats are all returned.
        vm.submitBooking(token, 3, date, "11:00", "13:00")
        val seats = (vm.state.value as SuccessResult).seats
        assertEquals(10, seats.size)
        assertEquals("mine", seats.first { it.id == 3001 }.status)
        assertEquals("available", seats.first { it.id == 3002 }.status)

        // Another user asking for 12:00 to 14:00 starts exactly when the booking ends, so seat
        // 3001 must show as available.
        vm.submitBooking(signUp(), 3, date, "12:00", "14:00")
        assertEquals("available", (vm.state.value as SuccessResult).seats.first { it.id == 3001 }.status)
    }

    @Test
    fun bookingWithPaymentsOffAppearsInMyBookings() = runBlocking {
        val token = signUp()
        val vm = PaymentViewModel()
        PaymentOrderFlow(token, false, vm, 3002, date, "09:00", "11:00").execute()
        val booked = vm.uiState.value as SuccessState
        // With payments off, the booking is marked as to be paid at the library, not online.
        assertEquals(false, booked.paidOnline)
        assertEquals("at_library", booked.booking.paymentStatus)

        val upcoming = myBookings(token).upcoming
        assertEquals(listOf(booked.booking.id), upcoming.map { it.id })
        // Seat id 3002 is expected to be shown as seat number A2.
        assertEquals("A2", upcoming[0].seatNumber)
    }

    @Test
    fun mockPaymentIsVerifiedWithTheServersSignature() = runBlocking {
        val token = signUp()
        val vm = PaymentViewModel()
        PaymentOrderFlow(token, true, vm, 3003, date, "09:00", "12:00").execute()
        val paid = vm.uiState.value as SuccessState
        assertTrue(paid.paidOnline)
        assertEquals("paid", paid.booking.paymentStatus)
        // Three hours, 09:00 to 12:00, are expected to total 45.00.
        assertEquals("45.00", paid.booking.totalPrice)
    }

    @Test
    fun failedVerifyShowsTheError() = runBlocking {
        val token = signUp()
        val order = ApiClient.api.createPaymentOrder("Bearer $token", PaymentOrderRequest(seatId = 3004, bookingDate = date, startTime = "09:00", endTime = "10:00")).body()!!
        val vm = PaymentViewModel()
        // Uses a real order id with a made-up payment id and signature. The server must reject
        // them, and no booking may be created.
        vm.verifyPayment("Bearer $token", order.orderId, "pay_forged", "00ff")
        assertEquals(ErrorState("Payment verification failed"), vm.uiState.value)
        assertTrue(myBookings(token).upcoming.isEmpty())
    }

    @Test
    fun cancellingMovesTheBookingToPast() {
        val token = signUp()
        val booking = runBlocking { ApiClient.api.createBooking("Bearer $token", com.teltara.studentapp.core.models.CreateBookingRequest(3005, date, "09:00", "10:00")).body()!! }
        val vm = MyBookingsViewModel()
        runBlocking { LoadBookingsRoutine(vm, token).run() }
        assertEquals(listOf(booking.id), (vm.uiStateFlow.value as BookingUiState.Loaded).upcoming.map { it.id })

        runBlocking { CancelBookingRequest(vm, booking.id, token).run() }
        // The cancel's refreshed list reaches the state later through the main looper, so the test
        // waits for the past list to fill.
        waitUntil { (vm.uiStateFlow.value as BookingUiState.Loaded).past.isNotEmpty() }
        val loaded = vm.uiStateFlow.value as BookingUiState.Loaded
        assertTrue(loaded.upcoming.isEmpty())
        assertEquals("cancelled", loaded.past.single().status)
        // Once the cancel completes, the booking id must be removed from the set of cancels in
        // progress.
        assertTrue(vm.cancellingIdsFlow.value.isEmpty())
    }

    @Test
    fun razorpayCheckoutOpensWithTheOrderAndItsResultComesBackThroughTheBus() {
        val opened = mutableListOf<Pair<String, JSONObject>>()
        // Replaces the checkout window with a recorder, so the key and options can be read back
        // without a real checkout.
        PaymentGateway.opener = object : CheckoutOpener() {
            override fun open(activity: Activity, keyId: String, options: JSONObject) {
                opened += keyId to options
            }
        }
        val token = signUp()
        val order = runBlocking {
            ApiClient.api.createPaymentOrder("Bearer $token", PaymentOrderRequest(seatId = 3006, bookingDate = date, startTime = "09:00", endTime = "11:00")).body()!!
        }
        val checkout = CheckoutState(order.orderId, order.amountPaise, order.currency, "rzp_test_key")
        val vm = PaymentViewModel()
        vm.uiState.value = checkout
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // UNDISPATCHED runs trySettleRazorpayPayment on this thread up to its first suspension.
        // That is why the opener call is already recorded when the next statement checks it.
        val settle = vm.viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            trySettleRazorpayPayment(activity, checkout, vm, date, "09:00", "11:00", token)
        }

        val (keyId, options) = opened.single()
        assertEquals("rzp_test_key", keyId)
        assertEquals(order.orderId, options.getString("order_id"))
        // Two hours, 09:00 to 11:00, are expected to cost 3000 paise.
        assertEquals(3000, options.getInt("amount"))

        // MainActivity.onPaymentError hands the window's answer (without an order id) to the bus.
        PaymentResultBus.events.tryEmit(PaymentCheckoutEvent.Failure(null, 0, "Payment cancel ho gaya"))
        // The coroutine finishes only after it has handled the failure event, so the error state
        // is checked after that.
        waitUntil { settle.isCompleted }
        assertEquals(ErrorState("Payment cancel ho gaya"), vm.uiState.value)
        // Restores the default opener so later tests do not use the recorder.
        PaymentGateway.opener = CheckoutOpener()
    }
}
