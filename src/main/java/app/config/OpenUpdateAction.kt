/*
 * Acts as a () -> Unit callback that opens update.apkUrl via openUrl, passing an empty string when
 * it is null.
 */
package app.config

import android.content.Context

internal class OpenUpdateAction(
    private val context: Context,
    private val update: UpdatePolicy,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> openUrl(context, update.apkUrl.orEmpty())
            else -> openUrl(context, update.apkUrl.orEmpty())
        }
    }
}
