/*
 * On a touch release, this maps the touch point to a character of the text, finds a URLSpan there
 * and opens its URL with an ACTION_VIEW intent from the static context. Other actions, a null
 * context and touches outside any link go to LinkMovementMethod. movementMethod is a single shared
 * instance.
 */
package Z0;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens the links of a text in the browser, from the screen that set context last.
 */
public class LinkHandler extends LinkMovementMethod {

    public static Context context;
    public static final LinkHandler movementMethod = new LinkHandler();

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || context == null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Padding is subtracted and scroll added to move into layout coordinates; a touch at x 50
        // with left padding 10 and no scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links[0].getURL()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        // The touch is consumed even when no app can open the link.
        return true;
    }
}
