package S2

/** A data source. */
class a_2
