/*
 * Builds a high-importance channel named for the car diary and sets its description, lights and
 * vibration; the caller registers it.
 */
package notificacao;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The channel of the car diary's maintenance reminders.
 */
public class NotificationChannels {

    public static NotificationChannel criarCanal(String id) {
        return new NotificationChannel(id, "Agenda do carro", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Call this before registering the channel, since Android ignores later app changes to lights
     * and vibration.
     */
    public static void configurarCanal(NotificationChannel canal) {
        canal.setDescription("Lembretes de manutenção do veículo");
        canal.enableLights(true);
        canal.enableVibration(true);
    }
}
