/*
 * Receives broadcasts and discards them: onReceive has an empty body, so no intent causes any
 * action.
 */
package br.gov.sp.detran.consultas.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public final void onReceive(Context context, Intent intent) {
	}
	 
}
