// Stand-in for Firebase Cloud Messaging's NotificationParams (com.google.firebase:firebase-messaging),
// which Maven Central does not serve: reads the notification fields ("gcm.n.*") of a message's bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import org.json.JSONArray;

public class NotificationParams {

    private final Bundle data;

    public NotificationParams(Bundle data) {
        this.data = new Bundle(data);
    }

    /** A bundle carries a notification when "gcm.n.e" (or its older form) is "1". */
    public static boolean isNotification(Bundle data) {
        return "1".equals(data.getString("gcm.n.e")) || "1".equals(data.getString("gcm.notification.e"));
    }

    public String getString(String key) {
        String value = data.getString(key);
        return value != null ? value : data.getString(key.replace("gcm.n.", "gcm.notification."));
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    public Integer getInteger(String key) {
        String value = getString(key);
        try {
            return value == null ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Long getLong(String key) {
        String value = getString(key);
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getLocalizationResourceForKey(String key) {
        return getString(key + "_loc_key");
    }

    public Object[] getLocalizationArgs(String key) {
        String value = getString(key + "_loc_args");
        if (value == null) return null;
        try {
            JSONArray array = new JSONArray(value);
            Object[] args = new Object[array.length()];
            for (int i = 0; i < args.length; i++) args[i] = array.opt(i);
            return args;
        } catch (Exception e) {
            return null;
        }
    }

    public int[] getLightSettings() {
        String value = getString("gcm.n.light_settings");
        if (value == null) return null;
        try {
            JSONArray array = new JSONArray(value);
            // The library reads the colour with Color.parseColor, so "#FF0000" gives 0xFFFF0000;
            // here the same value gives 0x00FF0000, with no alpha, and a named colour such as
            // "red" fails and gives null.
            return new int[]{(int) Long.parseLong(array.getString(0).replace("#", ""), 16), array.getInt(1), array.getInt(2)};
        } catch (Exception e) {
            return null;
        }
    }

    public long[] getVibrateTimings() {
        String value = getString("gcm.n.vibrate_timings");
        if (value == null) return null;
        try {
            JSONArray array = new JSONArray(value);
            long[] timings = new long[array.length()];
            for (int i = 0; i < timings.length; i++) timings[i] = array.getLong(i);
            return timings;
        } catch (Exception e) {
            return null;
        }
    }
}
