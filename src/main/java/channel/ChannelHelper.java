package channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The push messages' notification channel (androidx's NotificationChannelCompat steps, one per
 * method): made with the channel id, then its badge, vibration and lights as Android's defaults.
 */
public class ChannelHelper {

    public static NotificationChannel createChannel(String id) {
        return new NotificationChannel(id, "Notificações", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void prepareChannel(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void finalizeChannel(NotificationChannel channel) {
        channel.enableLights(true);
    }
}
