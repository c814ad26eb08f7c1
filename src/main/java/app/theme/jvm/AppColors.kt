/*
 * Copies selected palette colours into static Long fields that Java can read, because Compose's
 * Color is an inline class over a ULong that Java cannot use as such. Each field is fixed when
 * this object initializes, which first initializes app.theme.AppColors.
 */
package app.theme.jvm

/** The palette's colours that Java reads, as packed Compose colour values. */
object AppColors {
    /**
     * toLong reinterprets the same 64 bits, so a value may read as negative in Java without the
     * colour changing.
     */
    @JvmField val accent: Long = app.theme.AppColors.accent.value.toLong()
    @JvmField val surface: Long = app.theme.AppColors.surface.value.toLong()
    @JvmField val iconTint: Long = app.theme.AppColors.iconTint.value.toLong()
    @JvmField val IconTint: Long = app.theme.AppColors.IconTint.value.toLong()
    @JvmField val BackIconTint: Long = app.theme.AppColors.BackIconTint.value.toLong()
    @JvmField val backIconColor: Long = app.theme.AppColors.backIconColor.value.toLong()
    @JvmField val HintTextColor: Long = app.theme.AppColors.HintTextColor.value.toLong()
    @JvmField val hintColor: Long = app.theme.AppColors.hintColor.value.toLong()
    @JvmField val labelColor: Long = app.theme.AppColors.labelColor.value.toLong()
    @JvmField val titleColor: Long = app.theme.AppColors.titleColor.value.toLong()
    @JvmField val topBarContainer: Long = app.theme.AppColors.topBarContainer.value.toLong()
    @JvmField val TopBarContainer: Long = app.theme.AppColors.TopBarContainer.value.toLong()
    @JvmField val topBarContainerColor: Long = app.theme.AppColors.topBarContainerColor.value.toLong()
    @JvmField val topBarIcon: Long = app.theme.AppColors.topBarIcon.value.toLong()
    @JvmField val optionsIcon: Long = app.theme.AppColors.optionsIcon.value.toLong()
    @JvmField val reportText: Long = app.theme.AppColors.reportText.value.toLong()
}
