// Stand-in for the Facebook SDK's ErrorReportHandler (a report is saved as a file in the instrument folder).
package com.facebook.internal.instrument.errorreport;

import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class ErrorReportHandler {
    public static void save(String message) {
        File dir = new File(FacebookSdk.getApplicationContext().getCacheDir(), "instrument");
        long now = System.currentTimeMillis();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, "error_log_" + now + ".json"))) {
            writer.write(new JSONObject().put("error_message", message).put("timestamp", now / 1000).toString());
        } catch (IOException | JSONException e) {
            // a report that can't be written is dropped
        }
    }
}
