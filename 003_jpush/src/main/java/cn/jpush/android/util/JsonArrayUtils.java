/*
 * Converts between JSONArray and ArrayList<String> for string lists. Both directions return a new
 * container that is not null, and an empty one for null or empty input. Reading from JSON drops
 * elements whose optString value is empty, so a round trip can shorten a list.
 */
package cn.jpush.android.util;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public final class JsonArrayUtils {
    public static ArrayList<String> jsonArrayToList(JSONArray jsonArray) {
        ArrayList<String> strings = new ArrayList<String>();

        if (jsonArray == null || jsonArray.length() == 0) {
            return strings;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            String string;
            if (!TextUtils.isEmpty(string = jsonArray.optString(i))) {
                strings.add(string);
            }
        }

        return strings;
    }

    public static JSONArray listToJsonArray(ArrayList<String> strings) {
        JSONArray jsonArray = new JSONArray();
        if (strings != null && strings.size() > 0) {
            for (String string : strings) {
                jsonArray.put(string);
            }
        }
        return jsonArray;
    }
}
