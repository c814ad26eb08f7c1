/*
 * Builds absolute backend URLs: a null path stays null, a path starting with "http" is returned
 * unchanged, and any other path loses its leading slashes and is joined with "/" to the base URL
 * trimmed of trailing slashes.
 */
package app.network;

import com.teltara.studentapp.BuildConfig;
import kotlin.text.StringsKt;
import util.SpacerHelper;

/** Resolves backend-relative paths against the base URL. */
public abstract class ApiUrls {

    public static final String BASE_URL =
            SpacerHelper.withSuffix(StringsKt.trimEnd(BuildConfig.API_BASE_URL, '/'), "/");

    public static String resolveUrl(String relativePath) {
        if (relativePath == null) return null;
        if (StringsKt.startsWith(relativePath, "http", false)) return relativePath;
        char[] baseChars = {'/'};
        String trimmedBase = StringsKt.trimEnd(BASE_URL, baseChars);
        char[] trimChars = {'/'};
        int start = 0;
        int length = relativePath.length();
        // Drop leading '/' characters from the path
        String trimmedPath = "";
        // For "//img/a.png" two slashes are skipped, leaving "img/a.png"; a path made only of
        // slashes leaves trimmedPath empty.
        while (start < length) {
            char c = relativePath.charAt(start);
            boolean isTrimChar = false;
            for (int k = 0; k < 1; k++) if (c == trimChars[k]) { isTrimChar = true; break; }
            if (!isTrimChar) {
                trimmedPath = relativePath.subSequence(start, length).toString();
                break;
            }
            start++;
        }
        return SpacerHelper.joinWithSeparator(trimmedBase, "/", trimmedPath);
    }
}
