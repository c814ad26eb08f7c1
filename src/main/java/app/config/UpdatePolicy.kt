/*
 * Defaults to zeros and nulls; isUpdateRequired ignores a minVersionCode of 0 or less.
 */
package app.config

data class UpdatePolicy(
    val latestVersionCode: Int = 0,
    val minVersionCode: Int = 0,
    val apkUrl: String? = null,
    val message: String? = null,
)
