package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * androidx's NotificationCompat.Builder as the older notification code uses it: the notification's
 * when/icon/ticker, its title, text, priority and content intent are written straight into fields,
 * which build() hands to the builder (whose own fields are no longer open to the app).
 */
public class NotificationComposer extends NotificationCompat.Builder {

    public final Notification notification = new Notification();
    public CharSequence title;
    public CharSequence text;
    public Integer priority;
    public PendingIntent contentIntent;
    private NotificationCompat.Style style;

    public NotificationComposer(Context context, String channelId) {
        super(context, channelId);
    }

    /** A text cut to the length a notification keeps (the builder's own limit). */
    public static CharSequence limitLength(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    @Override
    public NotificationCompat.Builder setStyle(NotificationCompat.Style style) {
        this.style = style;
        return super.setStyle(style);
    }

    @Override
    public Notification build() {
        setWhen(notification.when);
        if (notification.icon != 0) setSmallIcon(notification.icon);
        if (notification.tickerText != null) setTicker(notification.tickerText);
        if (title != null) setContentTitle(title);
        if (text != null) setContentText(text);
        if (priority != null) setPriority(priority);
        if (contentIntent != null) setContentIntent(contentIntent);
        if (style instanceof ExpandedTextStyle) {
            ExpandedTextStyle expanded = (ExpandedTextStyle) style;
            expanded.bigText(expanded.bigText);
            if (expanded.hasSummary) expanded.setSummaryText(expanded.summaryText);
        }
        return super.build();
    }
}
