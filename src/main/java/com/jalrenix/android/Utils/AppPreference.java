/*
 * Wraps one private shared-preferences file whose three string entries are each read with a null
 * default and written with apply().
 */
package com.jalrenix.android.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in member's login name, session id and code number, kept in shared preferences so
 * that every screen can read them.
 */
public class AppPreference {
    private static final String PREFERENCES = "AppPreference";
    private static final String USER_NAME = "UserName";
    private static final String USER_SESSION_ID = "UserSessionId";
    private static final String CODE_NO_ID = "CodeNoId";
    private final SharedPreferences mPreferences;

    /**
     * Every instance opens the same named file, so separate instances, such as the ones the tests
     * create, see each other's values.
     */
    public AppPreference(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getUserName() {
        // Gives null until setUserName has run, so callers must allow for a missing name.
        return mPreferences.getString(USER_NAME, null);
    }

    public void setUserName(String userName) {
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // so a read straight after a set sees the new value.
        mPreferences.edit().putString(USER_NAME, userName).apply();
    }

    public String getUserSessionId() {
        return mPreferences.getString(USER_SESSION_ID, null);
    }

    public void setUserSessionId(String sessionId) {
        mPreferences.edit().putString(USER_SESSION_ID, sessionId).apply();
    }

    public String getCodeNoId() {
        return mPreferences.getString(CODE_NO_ID, null);
    }

    public void setCodeNoId(String codeNo) {
        mPreferences.edit().putString(CODE_NO_ID, codeNo).apply();
    }
}
