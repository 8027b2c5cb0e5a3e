package br.gov.sp.detran.consultas.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This posts a Notification carried inside the broadcast Intent.
 */
public class AgendaCarroBroadcastReceiver extends BroadcastReceiver {

	public static final int DEFAULT_NOTIFICATION_ID = 0;

  	@Override
  	public final void onReceive(final Context context, final Intent intent) {
  			
  		// Grab the notification manager.
  		NotificationManager notificationManager = 
  			((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE));

  		// Grab the notification.
  		Notification notification = intent.getParcelableExtra("notification");

  		// Grab the notification Id.
  		int id = intent.getIntExtra("notification-id", DEFAULT_NOTIFICATION_ID);

  		// Notify the user with a notification.
  		notificationManager.notify(id, notification);
  	}

}
