package C1

/** A call answered with an unsuccessful HTTP status. */
class f_2(val response: X4.P_2) : RuntimeException("HTTP " + response.a.code + " " + response.a.message)
