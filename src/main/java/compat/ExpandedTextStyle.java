package compat;

import androidx.core.app.NotificationCompat;

/**
 * androidx's NotificationCompat.BigTextStyle with its long text and summary written into fields;
 * NotificationComposer.build() hands them to the style.
 */
public class ExpandedTextStyle extends NotificationCompat.BigTextStyle {

    public CharSequence bigText;
    public CharSequence summaryText;
    public boolean hasSummary;
}
