/*
 * Defines the palette as opaque private base colours and exposes them under many public names,
 * several sharing one value, so screens pick a name by role. Pairs of names that differ only in
 * case get distinct Java getters through JvmName. The brand functions read the remote-config
 * accent on each call and tint it against white.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import theme.ThemeState

/**
 * The app's one palette: a blue brand on white and light-grey surfaces, near-black text, red for
 * errors, green for success and amber for warnings and dues. Every other `AppColors` name is a
 * typealias of this object; Java reads the packed values through [app.theme.jvm.AppColors].
 */
object AppColors {
    /**
     * Base colours in 0xAARRGGBB form; the leading FF makes each fully opaque, and each public
     * name below is one of these, Color.White or its own literal.
     */
    private val Blue = Color(0xFF1D4ED8)
    private val BlueBright = Color(0xFF2563EB)
    private val BlueLight = Color(0xFFDBEAFE)
    private val BlueFaint = Color(0xFFEFF6FF)
    private val Ink = Color(0xFF111827)
    private val InkSoft = Color(0xFF374151)
    private val Slate = Color(0xFF4B5563)
    private val Grey = Color(0xFF6B7280)
    private val GreyLight = Color(0xFFE5E7EB)
    private val Line = Color(0xFFE2E8F0)
    private val Page = Color(0xFFF5F7FB)
    private val Red = Color(0xFFDC2626)
    private val RedDark = Color(0xFFB91C1C)
    private val RedLight = Color(0xFFFEE2E2)
    private val Green = Color(0xFF15803D)
    private val GreenLight = Color(0xFFDCFCE7)
    private val Amber = Color(0xFFB45309)
    private val AmberLight = Color(0xFFFEF3C7)
    /**
     * Star is reached only through starTint and starColor.
     */
    private val Star = Color(0xFFF59E0B)

    // Brand
    val primary = Blue
    /**
     * Kotlin would name Primary's getter getPrimary, the same JVM name as primary's getter, and
     * the build would fail on the clash; each JvmName pair below exists for the same reason.
     */
    @get:JvmName("getPrimaryColor") val Primary = Blue
    val primaryLight = BlueLight
    @get:JvmName("getPrimaryLightColor") val PrimaryLight = BlueLight
    val onPrimary = Color.White
    @get:JvmName("getOnPrimaryColor") val OnPrimary = Color.White
    val accent = BlueBright
    @get:JvmName("getAccentColor") val Accent = BlueBright
    val accentContainer = BlueLight
    val IndigoAccent = Color(0xFF4F46E5)
    /**
     * Names that differ only in case need not agree: secondary is BlueLight while Secondary is
     * Slate, so changing one leaves the other alone.
     */
    val secondary = BlueLight
    @get:JvmName("getSecondaryColor") val Secondary = Slate
    val sidebarActive = Blue
    val terms = Blue
    val spinner = Color.White
    val buttonProgress = Color.White
    val progressColor = Blue
    val buttonBackground = Blue
    val buttonContainer = Blue
    val buttonBorder = Blue
    val outlinedButtonText = Blue
    val coverBackground = BlueLight
    val coverInitial = Blue
    val avatarBackground = BlueLight
    val iconBackground = BlueFaint

    // Surfaces
    val background = Page
    @get:JvmName("getBackgroundColor") val Background = Page
    val screenBackground = Page
    val pageBackground = Page
    val WhiteSmoke = Page
    /**
     * This colour is a separate literal repeated in four names, so changing it means editing each
     * one.
     */
    val sectionBackground = Color(0xFFF1F5F9)
    val secondaryBackground = Color(0xFFF1F5F9)
    val SurfaceMuted = Color(0xFFF1F5F9)
    val codeBackground = Color(0xFFF1F5F9)
    val surface = Color.White
    val SurfaceBright = Color.White
    val White = Color.White
    val cardBackground = Color.White
    @get:JvmName("getCardBackgroundColor") val CardBackground = Color.White
    val IceCard = BlueFaint
    val barBackground = Color.White
    val barContainer = Color.White
    val topBarContainer = Color.White
    @get:JvmName("getTopBarContainerColor") val TopBarContainer = Color.White
    val topBarContainerColor = Color.White
    val TabRowContainer = Color.White
    val meta = Color.White
    val imagePlaceholder = GreyLight
    val BadgeBackground = Color.White
    val badgeColor = BlueLight
    val neutral = GreyLight
    /**
     * cborder and outline hold the same literal without sharing a base colour.
     */
    val cborder = Color(0xFFCBD5E1)

    // Lines
    val border = Line
    @get:JvmName("getBorderColor") val Border = Line
    val borderColor = Line
    val CardBorder = Line
    val outline = Color(0xFFCBD5E1)
    @get:JvmName("getOutlineColor") val Outline = Color(0xFFCBD5E1)
    val divider = GreyLight
    val editor = GreyLight

    // Text and icons
    val textPrimary = Ink
    @get:JvmName("getTextPrimaryColor") val TextPrimary = Ink
    val primaryText = Ink
    val DarkText = Ink
    val text = Ink
    val textColor = Ink
    val heading = Ink
    val headline = Ink
    val titleText = Ink
    val titleColor = Ink
    val titleContent = Ink
    val bodyText = InkSoft
    val onBackground = Ink
    val onSurface = Ink
    @get:JvmName("getOnSurfaceColor") val OnSurface = Ink
    val textSecondary = Slate
    @get:JvmName("getTextSecondaryColor") val TextSecondary = Slate
    val secondaryText = Slate
    val subtitle = Slate
    val subtitleText = Slate
    val subtitleColor = Slate
    val onSurfaceVariant = Slate
    val labelText = Slate
    /**
     * labelColor is brand blue, unlike labelText, which is Slate.
     */
    val labelColor = Blue
    val muted = Grey
    val mutedText = Grey
    val TextMuted = Grey
    val TextGray = Grey
    val mutedContent = Grey
    val textFaint = Color(0xFF8A93A3)
    val hintText = Grey
    val hintColor = Grey
    val HintTextColor = Grey
    val iconTint = Slate
    @get:JvmName("getIconTintColor") val IconTint = Slate
    val topBarIcon = Ink
    val backIconColor = Ink
    val BackIconTint = Ink
    val optionsIcon = Grey
    /**
     * Report text uses RedDark, the same value as errorText.
     */
    val reportText = RedDark
    val ratingText = InkSoft

    // States
    val error = Red
    @get:JvmName("getErrorColor") val Error = Red
    val AppRed = Red
    val errorText = RedDark
    val errorTextColor = RedDark
    val errorLight = RedLight
    val errorBackground = RedLight
    val errorContainer = RedLight
    @get:JvmName("getErrorContainerColor") val ErrorContainer = RedLight
    val success = Green
    @get:JvmName("getSuccessColor") val Success = Green
    val successLight = GreenLight
    val successContainer = GreenLight
    @get:JvmName("getSuccessContainerColor") val SuccessContainer = GreenLight
    val warningBackground = AmberLight
    /**
     * infoBackground and trialContainer share this literal but not a base colour.
     */
    val infoBackground = Color(0xFFE0F2FE)
    val infoText = Color(0xFF075985)
    val devBackground = Color(0xFFFFF7ED)
    val devTextColor = Color(0xFF9A3412)

    // Bookings and memberships: a light container with a dark text of the same hue
    val activeContainer = GreenLight
    /**
     * Each Content colour is the full-strength hue of its Container; the cancelled pair uses
     * RedDark rather than Red.
     */
    val activeContent = Green
    val confirmedContainer = GreenLight
    val confirmedContent = Green
    val cancelledContainer = RedLight
    val cancelledContent = RedDark
    val dueContainer = AmberLight
    /**
     * trialContainer has no matching content colour here.
     */
    val trialContainer = Color(0xFFE0F2FE)

    // Seat map: the border colour is also the seat's text colour
    val availableBackground = GreenLight
    val availableBorder = Green
    val bookedBackground = GreyLight
    val bookedBorder = Slate
    val mineBackground = BlueLight
    val mineBorder = Blue

    /** The brand colour from the remote config (see [ThemeState]), and tints made from it. */
    fun brand(): Color = ThemeState.accent
    /**
     * Mixes 14% of the brand colour into white, so each channel becomes 0.14 × brand + 0.86. A
     * brand channel of 0 gives 0.86 and one of 1 gives 1. It is computed on each call and follows
     * ThemeState. It differs from the accentContainer property, which is fixed BlueLight; both
     * names can exist because that property's getter is getAccentContainer.
     */
    fun accentContainer(): Color = brand().copy(alpha = 0.14f).compositeOver(Color.White)
    /**
     * The same mix at 10%: a brand channel of 0 gives 0.90, so the result is lighter than
     * accentContainer().
     */
    fun accentBackground(): Color = brand().copy(alpha = 0.10f).compositeOver(Color.White)
    /**
     * Returns the same Line value as the CardBorder property.
     */
    fun cardBorder(): Color = CardBorder
    fun starTint(): Color = Star
    fun starColor(): Color = Star
}
