/*
 * The BookingUiState variant that carries the message shown beside Retry.
 */
package app.booking.ui

data class Error(val message: String) : BookingUiState
