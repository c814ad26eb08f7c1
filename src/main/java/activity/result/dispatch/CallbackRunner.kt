/*
 * Defers one callback as a Runnable: the constructor captures a target, a number and a payload,
 * and run() picks the casts and the call from code. Codes 0 to 2 handle activity results, 3 and 4
 * go to a CaptureRequestListener, and 5 and every other code reach camera callbacks. A code that
 * does not match its target throws ClassCastException.
 */
package activity.result.dispatch

import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import app.compat2.SettingsTransform
import app.compat2.ValueHolder
import java.io.Serializable

/**
 * Runs one of several callbacks, chosen by [code], on [target] with [number] and [payload].
 */
class CallbackRunner(
    val target: Any?,
    val number: Int,
    val payload: Any?,
    val code: Int,
) : Runnable {

    /**
     * Moves the AutoCloseable into payload, so CallbackRunner(t, c, 5, 0) builds the same runner
     * as CallbackRunner(t, 5, c, 0).
     */
    constructor(target: Any?, closeable: AutoCloseable?, number: Int, code: Int) :
        this(target, number, closeable, code)

    override fun run() {
        when (code) {
            0 -> ((target as ChannelOwner).channel as ResultChannel).deliver(number, payload as Serializable)
            1 -> {
                val registry = target as ResultRegistryState
                val result = (payload as ValueHolder).value as Serializable?
                val key = registry.a[number] as String?
                if (key != null) {
                    val entry = registry.e[key] as CallbackEntry?
                    if (entry?.a == null) {
                        // With no entry, or an entry whose a is null, key is removed from g and
                        // the result is stored under key in f_3.
                        registry.g.remove(key)
                        registry.f_3[key] = result
                    } else {
                        val callback = entry.a
                        // The callback fires only if key was still in d, so a second run for the
                        // same key does not call it again.
                        if (registry.d.remove(key)) {
                            callback.onActivityResult(result)
                        }
                    }
                }
            }
            2 -> {
                val registry = target as ResultRegistryState
                val exception = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.a(number, 0, intent)
            }
            3 -> (target as CaptureRequestListener).c(number, payload as SettingsTransform)
            4 -> (target as CaptureRequestListener).b(number, payload as CaptureRequestInfo)
            // Number is passed as the sequence id here; any code not matched above, even a
            // negative one, falls to onError with number as the error code.
            5 -> ((target as CaptureCallbackHolder).callback as CameraCaptureSession.CaptureCallback)
                .onCaptureSequenceAborted(payload as CameraCaptureSession, number)
            else -> ((target as StateCallbackHolder).callback as CameraDevice.StateCallback).onError(payload as CameraDevice, number)
        }
    }
}
