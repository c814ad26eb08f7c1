/*
 * Forwards searchLibraries after swapping each argument whose bit is set in flags for its default.
 */
package app.network;

import kotlin.coroutines.Continuation;

/**
 * Applies Kotlin default argument values for LibraryApi.searchLibraries; bits in flags mark omitted arguments.
 */
public abstract class LibraryQueryDefaults {

    public static Object searchLibraries(
            LibraryApi api,
            String authorization,
            String city,
            String q,
            String sort,
            int page,
            int limit,
            String facilities,
            String is24x7,
            String gender,
            String hasRooms,
            Continuation completion,
            int flags) {
        // Bits 1 and 4 null authorization and q, 16 and 32 set page 1 and limit 20, and 64 to 512
        // null the filters; city and sort have no bit, so flags 48 gives page 1 of 20.
        return api.searchLibraries(
                (flags & 1) != 0 ? null : authorization,
                city,
                (flags & 4) != 0 ? null : q,
                sort,
                (flags & 16) != 0 ? 1 : page,
                (flags & 32) != 0 ? 20 : limit,
                (flags & 64) != 0 ? null : facilities,
                (flags & 128) != 0 ? null : is24x7,
                (flags & 256) != 0 ? null : gender,
                (flags & 512) != 0 ? null : hasRooms,
                completion);
    }
}
