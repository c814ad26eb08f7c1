/*
 * Wraps List<Booking?>? in a TypeToken subclass so Gson can read the generic type at runtime.
 */
package app.booking.ui

import com.teltara.studentapp.core.models.Booking
import com.google.gson.reflect.TypeToken

class BookingListType : TypeToken<List<Booking?>?>()
