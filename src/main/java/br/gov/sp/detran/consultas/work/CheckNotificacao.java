package br.gov.sp.detran.consultas.work;

import B2.a_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.HomeActivity;
import br.gov.sp.detran.consultas.activity.MainActivity;

import j0.k_2;

import java.util.HashMap;

import m1.f_2;

import v.B;
import v.v_2;

/**
 * Posts one notification built from the worker's input data and saves the same four fields in
 * PREFERENCES_NOTIFICACAO.
 */
public class CheckNotificacao extends Worker {
    public String data;
    public String dataCompleta;
    public String descricao;
    public String titulo;

    public CheckNotificacao(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final k_2 doWork() {
        this.titulo = this.e.b.b("PARAM_TITULO");
        this.descricao = this.e.b.b("PARAM_DESCRICAO");
        this.data = this.e.b.b("PARAM_DATA");
        this.data = this.e.b.b("PARAM_DATA");
        this.dataCompleta = this.e.b.b("PARAM_DATA_COMPLETA");
        HashMap hashMap = new HashMap();
        hashMap.put("message", this.titulo);
        Context context = this.d;
        String string = context.getString(R.string.default_notification_channel_id);
        // Android 8+ needs the notification channel to exist before posting
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager channelManager = (NotificationManager) context.getSystemService("notification");
            NotificationChannel channel = a_2.c(string);
            a_2.m(channel);
            f_2.g(channel);
            a_2.B(channel);
            a_2.D(channel);
            // Creating a channel whose id already exists keeps the user's changed settings, so
            // this can repeat on every run.
            channelManager.createNotificationChannel(channel);
        }
        v_2 builder = new v_2(context, string);
        builder.c(true);
        builder.d(-1);
        long currentTimeMillis = System.currentTimeMillis();
        Notification notification = builder.t;
        notification.when = currentTimeMillis;
        notification.icon = R.drawable.ic_icon_white;
        builder.e(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_app));
        String string2 = context.getString(R.string.app_name);
        builder.t.tickerText = v_2.b(string2);
        builder.j = 0;
        builder.e = v_2.b(context.getString(R.string.app_name));
        // The map holds only the key "message". The body text is found only if
        // label_notificacao_mensagem resolves to that key; otherwise the lookup yields null.
        builder.f = v_2.b((CharSequence) hashMap.get(context.getString(R.string.label_notificacao_mensagem)));
        builder.c(true);
        Intent intent = new Intent(context.getApplicationContext(), HomeActivity.class);
        intent.putExtra("IS_NOTIFICATION", true);
        // 603979776 is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP, so a running
        // HomeActivity is reused rather than stacked.
        intent.setFlags(603979776);
        B b = new B(context);
        b.e(new ComponentName(b.e, MainActivity.class));
        b.d.add(intent);
        builder.g = b.g();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        Notification builtNotification = builder.a();
        // These are set after building, so they override the builder. 16 is FLAG_AUTO_CANCEL, so a
        // tap dismisses it. -1 is DEFAULT_ALL: default sound, vibration and lights.
        builtNotification.flags = 16;
        builtNotification.defaults = -1;
        // Id 0 is used on every run, so a new notification replaces the previous one.
        notificationManager.notify(0, builtNotification);
        // commit() writes synchronously, so the fields are stored before the worker reports its
        // result.
        SharedPreferences.Editor edit = context.getSharedPreferences("PREFERENCES_NOTIFICACAO", 0).edit();
        edit.putString("NOTIFICACAO_TITULO", this.titulo);
        edit.putString("NOTIFICACAO_DESCRICAO", this.descricao);
        edit.putString("NOTIFICACAO_DATA", this.data);
        edit.putString("NOTIFICACAO_DATA_COMPLETA", this.dataCompleta);
        edit.commit();
        return new k_2(j0.f_2.c);
    }
}
