package H4;

import kotlin.text.StringsKt;

/** The obfuscated name ApiUrls uses for kotlin.text's trimEnd; hands on to it. */
public final class j_2 {
    private j_2() {}

    public static String k0(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }
}
