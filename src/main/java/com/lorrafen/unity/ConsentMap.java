/*
 * Wraps a JSONObject parsed from a serialized string. Its getters turn missing or mistyped keys
 * into defaults instead of exceptions, except getStringArray, which returns null.
 */
package com.lorrafen.unity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConsentMap {

    /**
     * Null until parse assigns it; every getter reads it directly.
     */
    public JSONObject json;

    /**
     * Null or empty input yields an empty object. Malformed JSON throws a RuntimeException
     * carrying the message name and the raw input, without the cause.
     */
    public static ConsentMap parse(String serializedParams, String messageName) {
        try {
            final ConsentMap result = new ConsentMap();
            if (TextUtils.isEmpty(serializedParams)) {
                result.json = new JSONObject();
            } else {
                // Throws JSONException for malformed text or for a top-level array such as [1],
                // which the catch turns into a RuntimeException.
                result.json = new JSONObject(serializedParams);
            }

            return result;
        } catch (JSONException ignored) {
            throw new RuntimeException(messageName + ": " + serializedParams);
        }
    }

    /**
     * A missing key gives "". Non-string values are coerced to strings.
     */
    public final String getString(@NonNull String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            json.toString();
            return "";
        }
    }

    /**
     * Returns null, not an empty list, when the key is missing or does not hold an array.
     */
    public final ArrayList<String> getStringArray(@NonNull String key) {
        try {
            // A string value such as "[1,2]" is not converted, so a key holding anything but an
            // array yields null.
            final JSONArray array = json.getJSONArray(key);
            final ArrayList<String> result = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Elements are coerced to strings, so [1,true] yields "1" and "true".
                result.add(array.getString(i));
            }
            return result;
        } catch (JSONException e) {
            json.toString();
            return null;
        }
    }

    /**
     * A key whose value is JSON null counts as absent.
     */
    public final boolean has(@NonNull String key) {
        // For example, {"a":null} gives false and {"a":0} gives true.
        return json.has(key) && !json.isNull(key);
    }

    /**
     * A missing or non-boolean value gives false.
     */
    public final boolean getBoolean(@NonNull String key) {
        // Android's org.json also accepts the strings "true" and "false", in any case.
        return json.optBoolean(key);
    }

    /**
     * A missing or non-numeric value gives 0.
     */
    public final int getInt(@NonNull String key) {
        // Numbers are truncated and numeric strings parsed: 2.9 gives 2 and "7" gives 7.
        return json.optInt(key);
    }

    @NonNull
    @Override
    public final String toString() {
        return json.toString();
    }
}
