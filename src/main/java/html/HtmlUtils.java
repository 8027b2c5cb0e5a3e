package html;

import android.text.Html;
import android.text.Spanned;

/**
 * Turns the HTML texts of the services and of the string resources into styled text.
 */
public class HtmlUtils {

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
