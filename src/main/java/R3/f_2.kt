package R3

/** Which settings transform applies ([a]: 16 defaults, 17 settings version 3). */
class f_2(@JvmField val a: Int) {
    companion object {
        /** The default settings: an hour's cache, 8 events a session, reports only, 10 uploads a minute, backoff 1.2 and 60 s. */
        @JvmStatic
        fun n(timeProvider: q2.c_2): H3.c_2 = H3.c_2(
            System.currentTimeMillis() + 3600 * 1000L, H3.b_2(8), H3.a_2(true, false, false), 10.0, 1.2, 60,
        )
    }
}
