/*
 * Wraps upload results in a JSON object under file_list and returns it as text. A null or empty
 * list gives {"file_list":[]}, and a list of two results gives an array of those two objects in
 * list order.
 */
package com.renvozo.library.optimus.apm;

import com.renvozo.library.optimus.apm.device.ApmLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileListBody {

    private static final String FILE_LIST_KEY ="file_list";

    public static String buildFileListBody(ArrayList<JSONObject> fileList) {
        JSONObject json = new JSONObject();
        JSONArray array;
        if (fileList == null || fileList.size() == 0) {
            array = new JSONArray();
        } else {
            array = new JSONArray(fileList);
        }
        try {
            json.put(FILE_LIST_KEY, array);
        } catch (JSONException e) {
            ApmLog.error("buildFileListBody errors.", e);
        }
        return json.toString();
    }
}
