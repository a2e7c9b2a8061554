package com.dorvarel.cards.cardsinformation.ApplicationUtil;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Values kept for this install in SharedPreferences.
 */
public class Common {

    private static final String PREFS = "cardsinformation";

    /**
     * The user id under Users/ in the database: made once for this install and then kept, so every
     * screen reads and writes the same node.
     */
    public static String getFirebaseUsrId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String userID = prefs.getString("userID", null);
        if (userID == null) {
            userID = UUID.randomUUID().toString();
            prefs.edit().putString("userID", userID).apply();
        }
        return userID;
    }

    /**
     * Counts one more searched bin and returns the new count.
     */
    public static int GetBinSerchedCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt("binSerchedCount", 0) + 1;
        prefs.edit().putInt("binSerchedCount", count).apply();
        return count;
    }
}
