/*
 * Handles incoming FCM data messages in one of two ways, chosen by which data keys are filled. A
 * message text with no registration id is saved as a row in NOTIFICACAO_CURTA, shown as a system
 * notification that opens HomeActivity, added to a stored message counter, and announced to the
 * rest of the app through two broadcasts. A non-empty registration id with no message text is only
 * saved in shared preferences under REGISTRATION_ID_DETRANSP. A message that has both, or neither,
 * changes nothing. Both paths write the shared preferences file named after the package, which the
 * token service also writes.
 */
package br.gov.sp.detran.consultas.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.HomeActivity;
import br.gov.sp.detran.consultas.MainActivity;
import br.gov.sp.detran.consultas.model.NotificacaoCurta;

import channel.ChannelHelper;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;

import compat.BackStackBuilder;
import compat.ExpandedTextStyle;
import compat.NotificationComposer;

import database.DatabaseHelper;

import Z0.DialogHelper;

import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.messaging.RemoteMessage;

import settings.ChannelConfigurator;

public class FcmDeviceSpecificMessageService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FcmDeviceSpecificMsgSer", "Message from server " + remoteMessage.bundle.getString("from"));

        // Only data messages are handled; a message whose data map is empty falls through with no
        // effect.
        if (((ArrayMap) remoteMessage.getData()).size() > 0) {
            // Runs first so the message carries a Notification object whenever the raw bundle
            // marks it as a notification.
            getNotificationFromPayload(remoteMessage);
            ArrayMap convDataMap = (ArrayMap) remoteMessage.getData();
            // The data keys come from string resources, so the sender and the app must agree on
            // those values; a missing key yields null here.
            String message = (String) convDataMap.getOrDefault(getString(R.string.notification_message_key), null);
            String contMsg = (String) convDataMap.getOrDefault(getString(R.string.notification_count_key), null);
            String regId = (String) convDataMap.getOrDefault(getString(R.string.notification_registration_id_key), null);

            // Example: message "X" with no regId takes this branch. Message "X" with regId "abc"
            // matches neither this branch nor the next, so it is dropped.
            if(message != null && (regId == null || regId.isEmpty())){
                NotificacaoCurta notificacaoCurta = new NotificacaoCurta();
                notificacaoCurta.setDescricao(message);
                // A connection is opened for each message and closed right after the single write;
                // the close is guarded so an already closed database is not closed again.
                SQLiteDatabase database = DatabaseHelper.openDatabase(getApplicationContext());
                ContentValues values = new ContentValues();
                values.put("mensagem_curta", notificacaoCurta.getDescricao());
                // With an id the existing row is updated by id; otherwise a new row is inserted
                // with only mensagem_curta set.
                if (notificacaoCurta.getId() == null) {
                    database.insert("NOTIFICACAO_CURTA", null, values);
                } else {
                    database.update("NOTIFICACAO_CURTA", values, "id = ?", new String[]{notificacaoCurta.getId().toString()});
                }
                if (database.isOpen()) {
                    database.close();
                }
                // Builds and shows the system notification for the received message
                Context context = getApplicationContext();
                String channelId = context.getString(R.string.notification_channel_id);
                // From API 26 a notification must be posted to an existing channel, so the channel
                // is created before notify. Creating it again with the same id on later messages
                // does not add a duplicate channel.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationManager channelManager = (NotificationManager) context.getSystemService("notification");
                    NotificationChannel channel = ChannelHelper.createChannel(channelId);
                    ChannelHelper.prepareChannel(channel);
                    ChannelConfigurator.configure(channel);
                    ChannelHelper.configureChannel(channel);
                    ChannelHelper.finalizeChannel(channel);
                    channelManager.createNotificationChannel(channel);
                }
                NotificationComposer builder = new NotificationComposer(context, channelId);
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_ALL);
                // The notification is stamped with the current time and uses the monochrome small
                // icon, while the launcher bitmap is used as the large icon.
                long currentTimeMillis = System.currentTimeMillis();
                Notification pending = builder.notification;
                pending.when = currentTimeMillis;
                pending.icon = R.drawable.ic_notification;
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                // Ticker and title both show the app name; the body and the expanded text both
                // show the message value.
                builder.notification.tickerText = NotificationComposer.limitLength(context.getString(R.string.app_name));
                builder.priority = NotificationCompat.PRIORITY_DEFAULT;
                builder.title = NotificationComposer.limitLength(context.getString(R.string.app_name));
                builder.text = NotificationComposer.limitLength((CharSequence) convDataMap.getOrDefault(context.getString(R.string.notification_message_key), null));
                builder.setAutoCancel(true);
                ExpandedTextStyle style = new ExpandedTextStyle();
                style.bigText = NotificationComposer.limitLength((CharSequence) convDataMap.getOrDefault(context.getString(R.string.notification_message_key), null));
                // The count key must hold a decimal integer. A null or non-numeric value makes
                // Integer.valueOf throw NumberFormatException, and by then the database row has
                // already been written.
                int messageCount = Integer.valueOf((String) convDataMap.getOrDefault(context.getString(R.string.notification_count_key), null))
                        .intValue() + 1;
                // Example: count "0" gives 1 and the text "1" plus new_message_suffix; count "4"
                // gives 5 and "5" plus new_messages_suffix.
                if (messageCount == 1) {
                    style.summaryText = NotificationComposer.limitLength(String.valueOf(messageCount) + context.getString(R.string.new_message_suffix));
                    style.hasSummary = true;
                } else {
                    style.summaryText = NotificationComposer.limitLength(String.valueOf(messageCount) + context.getString(R.string.new_messages_suffix));
                    style.hasSummary = true;
                }
                builder.setStyle(style);
                // CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity instead of stacking a
                // new copy. The IS_NOTIFICATION extra marks that the screen was opened from a
                // notification.
                Intent intent = new Intent(context.getApplicationContext(), HomeActivity.class);
                intent.putExtra("IS_NOTIFICATION", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The HomeActivity intent is appended after the parent stack for MainActivity, so
                // it is the last intent in the pending intent the builder creates.
                BackStackBuilder stackBuilder = new BackStackBuilder(context);
                stackBuilder.addParentStack(new ComponentName(stackBuilder.sourceContext, MainActivity.class));
                stackBuilder.intents.add(intent);
                builder.contentIntent = stackBuilder.createPendingIntent();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                // Assigning flags and defaults after build replaces whatever values the builder
                // had set on those fields.
                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_ALL;
                // The fixed id 0 replaces any earlier notification from this service rather than
                // adding another, so the summary count is what shows how many messages arrived.
                notificationManager.notify(0, notification);
                // This is the same count-plus-one as messageCount. It is stored both through
                // DialogHelper and under the preference key.
                int contMsgNotificaoInt = Integer.valueOf(contMsg);
                contMsgNotificaoInt++;
                DialogHelper.setCounter(getApplicationContext(),contMsgNotificaoInt);
                SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
                editor.putInt(getString(R.string.notification_count_pref_key), contMsgNotificaoInt);
                // commit writes synchronously, so receivers of the broadcasts below already read
                // the new count.
                editor.commit();
                //Avisa a Activity Principal para recarregar dos dados da mensagem
                Intent messageIntent = new Intent(getString(R.string.update_message_count_broadcast_key));
                // The two broadcasts go out only after the row is saved and the counter is stored,
                // so listeners reload data that is already persisted.
                getApplicationContext().sendBroadcast(messageIntent);
                //Atualiza a List
                getApplicationContext().sendBroadcast(new Intent(getString(R.string.reload_list_broadcast_key)));
            } else if(message == null && (regId != null && !regId.isEmpty())){
                // In this branch the registration id is only stored. No notification, row or
                // broadcast is produced.
                getApplicationContext();
                SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
                editor.putString("REGISTRATION_ID_DETRANSP", regId);
                editor.commit();
            }
        }
    }

    // Reads the notification fields of the payload and attaches the notification to the message
    private Bundle getNotificationFromPayload(RemoteMessage remoteMessage) {
        // Acts only when the message has no Notification yet and the bundle carries notification
        // keys; otherwise the message is left as it is.
        if (remoteMessage.notification == null && NotificationParams.isNotification(remoteMessage.bundle)) {
            NotificationParams osmRemoteMessage = new NotificationParams(remoteMessage.bundle);
            RemoteMessage.Notification notification = new RemoteMessage.Notification();
            osmRemoteMessage.getString("gcm.n.title");
            osmRemoteMessage.getLocalizationResourceForKey("gcm.n.title");
            Object[] titleLocArgs = osmRemoteMessage.getLocalizationArgs("gcm.n.title");
            if (titleLocArgs != null) {
                String[] titleLocArgsResultArray = new String[titleLocArgs.length];
                for (int i = 0; i < titleLocArgsResultArray.length; i++) {
                    titleLocArgsResultArray[i] = String.valueOf(titleLocArgs[i]);
                }
            }

            osmRemoteMessage.getString("gcm.n.body");
            osmRemoteMessage.getLocalizationResourceForKey("gcm.n.body");
            Object[] bodyLocArgs = osmRemoteMessage.getLocalizationArgs("gcm.n.body");
            if (bodyLocArgs != null) {
                String[] bodyLocArgsResultArray = new String[bodyLocArgs.length];
                for (int i = 0; i < bodyLocArgsResultArray.length; i++) {
                    bodyLocArgsResultArray[i] = String.valueOf(bodyLocArgs[i]);
                }
            }

            osmRemoteMessage.getString("gcm.n.icon");
            // The sound2 key takes precedence, and the plain sound key is read only when sound2 is
            // null or empty.
            String sound = osmRemoteMessage.getString("gcm.n.sound2");
            if (TextUtils.isEmpty(sound)) {
                sound = osmRemoteMessage.getString("gcm.n.sound");
            }
            osmRemoteMessage.getString("gcm.n.tag");
            osmRemoteMessage.getString("gcm.n.color");
            osmRemoteMessage.getString("gcm.n.click_action");
            osmRemoteMessage.getString("gcm.n.android_channel_id");
            // Likewise link_android takes precedence over link, and parsing happens only when one
            // of them is non-empty.
            String link = osmRemoteMessage.getString("gcm.n.link_android");
            if (TextUtils.isEmpty(link)) {
                link = osmRemoteMessage.getString("gcm.n.link");
            }
            if (!TextUtils.isEmpty(link)) {
                Uri.parse(link);
            }

            osmRemoteMessage.getString("gcm.n.image");
            osmRemoteMessage.getString("gcm.n.ticker");
            osmRemoteMessage.getInteger("gcm.n.notification_priority");
            osmRemoteMessage.getInteger("gcm.n.visibility");
            osmRemoteMessage.getInteger("gcm.n.notification_count");
            osmRemoteMessage.getBoolean("gcm.n.sticky");
            osmRemoteMessage.getBoolean("gcm.n.local_only");
            osmRemoteMessage.getBoolean("gcm.n.default_sound");
            osmRemoteMessage.getBoolean("gcm.n.default_vibrate_timings");
            osmRemoteMessage.getBoolean("gcm.n.default_light_settings");
            osmRemoteMessage.getLong("gcm.n.event_time");
            osmRemoteMessage.getLightSettings();
            osmRemoteMessage.getVibrateTimings();

            // Attaching the object means later reads of remoteMessage.notification see a non-null
            // value, so a second call skips this block.
            remoteMessage.notification = notification;
        }
        // The raw bundle is returned whether or not a notification was attached.
        Bundle bundleData = remoteMessage.bundle;
        return bundleData;
    }
}
