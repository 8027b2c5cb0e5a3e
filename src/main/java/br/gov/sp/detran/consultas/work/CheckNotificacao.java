/*
 * A WorkManager worker that turns its input data into one notification and then records that data.
 * doWork reads the title, description, date and full-date strings and makes sure the notification
 * channel exists. It builds a notification whose tap opens HomeActivity with MainActivity as its
 * parent on the back stack, posts it, and writes the four strings to the PREFERENCES_NOTIFICACAO
 * preferences before reporting success. The public fields only carry the input values from the
 * read step to the storage step within one run.
 */
package br.gov.sp.detran.consultas.work;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.HomeActivity;
import br.gov.sp.detran.consultas.MainActivity;

import java.util.HashMap;

import compat.NotificationComposer;

public class CheckNotificacao extends Worker {
    public String data;
    public String dataCompleta;
    public String descricao;
    public String titulo;

    public CheckNotificacao(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final Result doWork() {
        this.titulo = getInputData().getString("PARAM_TITULO");
        this.descricao = getInputData().getString("PARAM_DESCRICAO");
        this.data = getInputData().getString("PARAM_DATA");
        this.data = getInputData().getString("PARAM_DATA");
        this.dataCompleta = getInputData().getString("PARAM_DATA_COMPLETA");
        // The map holds one entry under the key "message". The content text below is found only
        // when the label_notificacao_mensagem string resource equals that key; otherwise the
        // lookup yields null and the notification gets no body text.
        HashMap hashMap = new HashMap();
        hashMap.put("message", this.titulo);
        Context context = getApplicationContext();
        String string = context.getString(R.string.default_notification_channel_id);
        // Android 8+ needs the notification channel to exist before posting
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager channelManager = (NotificationManager) context.getSystemService("notification");
            NotificationChannel channel = new NotificationChannel(string, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists keeps the existing one, so repeating this
            // on every run does not add duplicates.
            channelManager.createNotificationChannel(channel);
        }
        NotificationComposer builder = new NotificationComposer(context, string);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp and small icon are written straight onto the composer's notification
        // object rather than through builder setters.
        Notification notification = builder.notification;
        notification.when = currentTimeMillis;
        notification.icon = R.drawable.ic_icon_white;
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_app));
        builder.setTicker(context.getString(R.string.app_name));
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText((CharSequence) hashMap.get(context.getString(R.string.label_notificacao_mensagem)));
        builder.setAutoCancel(true);
        Intent intent = new Intent(context.getApplicationContext(), HomeActivity.class);
        intent.putExtra("IS_NOTIFICATION", true);
        // A running HomeActivity is reused rather than stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder b = TaskStackBuilder.create(context);
        b.addParentStack(new ComponentName(context, MainActivity.class));
        b.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs, replacing
        // its extras; newer Android releases require a mutability flag such as FLAG_IMMUTABLE.
        builder.setContentIntent(b.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        Notification builtNotification = builder.build();
        // These are set after building, so they override the builder: a tap dismisses it, with
        // default sound, vibration and lights.
        builtNotification.flags = Notification.FLAG_AUTO_CANCEL;
        builtNotification.defaults = Notification.DEFAULT_ALL;
        // The id is fixed at 0, so each run replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0, builtNotification);
        SharedPreferences.Editor edit = context.getSharedPreferences("PREFERENCES_NOTIFICACAO", Context.MODE_PRIVATE).edit();
        edit.putString("NOTIFICACAO_TITULO", this.titulo);
        edit.putString("NOTIFICACAO_DESCRICAO", this.descricao);
        edit.putString("NOTIFICACAO_DATA", this.data);
        edit.putString("NOTIFICACAO_DATA_COMPLETA", this.dataCompleta);
        // commit writes synchronously, so the values are stored before the worker reports success.
        edit.commit();
        return Result.success();
    }
}
