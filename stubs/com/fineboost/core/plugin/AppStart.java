// Stand-in for the base ad SDK's start state: the running application and its key-value cache,
// persisted in SharedPreferences. Absent keys read as null (String, Serializable), -1 (int, long)
// or false (boolean).
package com.fineboost.core.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fineboost.utils.DLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class AppStart {

    public static BaseApplication mApp;
    public static Cache cache;

    private AppStart() {
    }

    public static final class Cache {
        private final SharedPreferences prefs;

        public Cache(Context context) {
            prefs = context.getSharedPreferences("fineboost_cache", Context.MODE_PRIVATE);
        }

        public String getString(String key) {
            return prefs.getString(key, null);
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        public void put(String key, String value) {
            putString(key, value);
        }

        public int getInt(String key) {
            return getInt(key, -1);
        }

        public int getInt(String key, int def) {
            return prefs.getInt(key, def);
        }

        public void putInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
        }

        public long getLong(String key) {
            return getLong(key, -1L);
        }

        public long getLong(String key, long def) {
            return prefs.getLong(key, def);
        }

        public void putLong(String key, long value) {
            prefs.edit().putLong(key, value).apply();
        }

        public boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        public boolean getBoolean(String key, boolean def) {
            return prefs.getBoolean(key, def);
        }

        public void putBoolean(String key, boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }

        /** Stored as Base64 of the Java serialized form. */
        public void putSerializable(String key, Serializable value) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(value);
                }
                putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                DLog.e("cache putSerializable " + key, e);
            }
        }

        public Serializable getSerializable(String key) {
            String data = getString(key);
            if (data == null) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)))) {
                return (Serializable) in.readObject();
            } catch (Exception e) {
                DLog.e("cache getSerializable " + key, e);
                return null;
            }
        }
    }
}
