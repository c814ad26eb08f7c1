package H4;

import kotlin.text.StringsKt;

/** The obfuscated name ApiUrls uses for kotlin.text's startsWith; hands on to it. */
public final class q_2 {
    private q_2() {}

    public static boolean C(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
