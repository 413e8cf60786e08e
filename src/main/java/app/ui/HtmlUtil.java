/*
 * Static HTML helpers; both parsers call the mode-taking Html.fromHtml, which exists only from API
 * 24, so callers check the SDK version first.
 */
package app.ui;

import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;

public abstract class HtmlUtil {

    /**
     * Delegates to right.equals, so right must not be null, while left may be any object or null.
     */
    public static boolean localeListEquals(Object left, LocaleList right) {
        return right.equals(left);
    }

    public static Spanned fromHtmlCompact(String html) {
        return Html.fromHtml(
                html,
                Html.FROM_HTML_MODE_COMPACT
        );
    }

    public static Spanned fromHtmlLegacy(String html) {
        return Html.fromHtml(
                html,
                Html.FROM_HTML_MODE_LEGACY
        );
    }
}
