package app.booking.ui

class BookingContentType(
    private val bookings: List<*>,
    private val variant: Int
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // All items share the default (null) content type.
        when (variant) {
            // The element is read and then discarded, so an out-of-range index still throws.
            0 -> bookings[index]
            else -> bookings[index]
        }
        return null
    }
}
