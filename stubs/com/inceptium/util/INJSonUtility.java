// Stand-in for the host framework, written for this project: JSON and Base64 helpers on json-lib.
package com.inceptium.util;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class INJSonUtility {

    public static INJSonUtility getNewInstance() {
        return new INJSonUtility();
    }

    public String getBase64String(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public JSONObject getJSONObjectFromStringFiltering(String json) {
        return JSONObject.fromObject(json);
    }

    public JSONArray getJSONArrayFromStringFiltering(String json) {
        return JSONArray.fromObject(json);
    }

    /** The records as a JSON array of their stored fields. */
    public String getJSONArrayTOStringFiltering(List<? extends INAbstractRecordObject> records) {
        JSONArray array = new JSONArray();
        for (INAbstractRecordObject rec : records) {
            array.add(JSONObject.fromObject(rec.toJsonString()));
        }
        return array.toString();
    }
}
