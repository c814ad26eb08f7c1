/*
 * Captures the generic type of a list of Library subtypes so Gson can read it back through
 * getType, as LibraryViewModel does for its list type.
 */
package app.ui.library;

import com.teltara.studentapp.core.models.Library;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LibraryListToken extends TypeToken<List<? extends Library>> {
    public LibraryListToken() {
        super();
    }
}
