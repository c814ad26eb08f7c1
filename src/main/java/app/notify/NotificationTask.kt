/*
 * Switches proxy notifications on API 29 and up: enabling makes Play services the notification
 * delegate, and disabling removes it only if it is the current delegate. The preference flag is
 * written on every release, and the finally block completes the task even when a step throws.
 */
package app.notify

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Hands the app's notifications to Play services (proxy notifications) or takes them back, then
 * records in the messaging preferences that this ran.
 */
class NotificationTask(
    private val context: Context,
    private val enabled: Boolean,
    private val completion: TaskCompletionSource<Void>,
) : Runnable {
    override fun run() {
        try {
            // Below API 29 there is no notification delegate, so only the flag is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val manager = context.getSystemService(NotificationManager::class.java)!!
                if (enabled) {
                    manager.notificationDelegate = "com.google.android.gms"
                } else if (manager.notificationDelegate == "com.google.android.gms") {
                    manager.notificationDelegate = null
                }
            }
            context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit()
                .putBoolean("proxy_notification_initialized", true).apply()
        } finally {
            completion.trySetResult(null)
        }
    }
}
