package app.schedule

data class SuccessResult(val seats: List<Seat>) : BookingUiState {
    /**
     * Prints as Success(...), matching ErrorResult's Error(...) form.
     */
    override fun toString(): String = "Success(seats=$seats)"
}
