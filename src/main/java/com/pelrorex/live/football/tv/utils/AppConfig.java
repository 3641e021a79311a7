/*
 * Holds constant keys and ad ids, plus two enums that map ad locations and ad networks to their
 * lowercase strings. It also offers static helpers the screens share: a config lookup over
 * AppState's remote entries, a connectivity check, a long toast, and hooks for starting another
 * activity and for exiting. getConfigValue depends on AppState.configEntries, which is filled once
 * the streaming data has loaded.
 */
package com.pelrorex.live.football.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.pelrorex.live.football.tv.models.ConfigEntry;

/**
 * Fixed settings of the app (keys, ad unit ids) and small helpers the screens share.
 */
public class AppConfig {
    public static final String apiKey = "pelrorex-api-key";
    public static final String encryptionKey = "pelrorex-key";
    public static final String encryptionIv = "pelrorex-salt";
    public static final String secretPayload = "football-tv";
    /**
     * The key of the remote entry that switches the splash on. Because lookups ignore case, an
     * entry named ShowSplash also matches.
     */
    public static final String configKey = "showsplash";
    public static final String adMobAppId = "ca-app-pub-0000000000000000~0000000000";
    public static final String rewardedAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static final String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000002";
    public static final String facebookBannerId = "000000000000000_000000000000001";
    public static final String facebookInterstitialId = "000000000000000_000000000000002";
    public static final String chartboostAppId = "000000000000000000000001";
    public static final String chartboostAppSignature = "0000000000000000000000000000000000000001";
    /**
     * Filled from the IP lookup during startup, as HomeScreenTest expects.
     */
    public static String ipAddress;

    /**
     * getValue gives the placement string; for example, LOCATION_1 maps to location1 and
     * LOCATION_START to start.
     */
    public enum AdLocation {
        LOCATION_1("location1"), LOCATION_START("start");

        private final String value;

        AdLocation(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * getValue gives the network's lowercase name, such as admob or facebook.
     */
    public enum AdNetwork {
        ADMOB("admob"), FACEBOOK("facebook");

        private final String value;

        AdNetwork(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The value of the remote config entry with this key, or null before the data has loaded.
     */
    public static String getConfigValue(String key) {
        // When the entries are null, as before loading or after a failed request, the result is
        // null.
        if (AppState.configEntries != null) {
            for (ConfigEntry entry : AppState.configEntries) {
                // The first match wins, so with the entry ShowSplash=TRUE the key showsplash
                // returns TRUE. The key must be non-null because it is the receiver here, while an
                // entry with a null key simply never matches.
                if (key.equalsIgnoreCase(entry.getKey())) return entry.getValue();
            }
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, and the method returns false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The next resume of the screen that started another activity resets its state.
     */
    public static void onActivityStarted(Activity activity) {
        // This only raises the flag; acting on it is left to whichever screen checks it when it
        // resumes.
        AppState.resetRequested = true;
    }

    public static void onAppExit(Activity activity) {
        // Finishes only the given activity; other activities in the task are left as they are.
        activity.finish();
    }
}
