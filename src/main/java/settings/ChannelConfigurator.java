package settings;

import android.app.NotificationChannel;

/**
 * One step of the push messages' channel set-up (see channel.ChannelHelper): its description.
 */
public class ChannelConfigurator {

    public static void configure(NotificationChannel channel) {
        channel.setDescription("Mensagens do Detran.SP");
    }
}
