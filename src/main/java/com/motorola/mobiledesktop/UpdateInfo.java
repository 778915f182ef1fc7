/*
 * Holds the parsed contents of a JSON update description for a dongle upgrade. The constructor
 * reads the whole file, parse fills the fields from its keys, and save writes the raw text back.
 * The paths come from the DongleUpgradeStateMachine stored in config, so config must be set before
 * parse or save runs; the no-argument constructor leaves it null.
 */
package com.motorola.mobiledesktop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateInfo {
    public Serializable version;
    public long versionCode;
    public Object filePath;
    public Object url;

    public Object jsonText;
    public Serializable md5;

    /**
     * Writes the JSON text back to the info file.
     * @throws IOException
     */
    public void save() throws IOException {
        // The file written is dongleDir plus firmwareFileName, which need not be the file the text
        // was read from.
        File jsonFile = new File(((DongleUpgradeStateMachine) config).service.dongleDir +
                    ((DongleUpgradeStateMachine) config).firmwareFileName);
        Writer fileWriter = new FileWriter(jsonFile);
        try {
            fileWriter.write((String) jsonText);
        } finally {
            fileWriter.close();
        }
    }

    public Object config;

    public UpdateInfo(
            DongleUpgradeStateMachine config, File jsonFile) throws IOException, JSONException {
        this.config = config;
        InputStream inputStream = new FileInputStream(jsonFile);
        byte[] buffer;
        try {
            // The buffer is sized by available() and filled with one read before the stream is
            // closed.
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
        } finally {
            inputStream.close();
        }
        String result = new String(buffer);
        parse(result);
    }

    public void parse(String json) throws JSONException {
        jsonText = json;
        // Every key read below must be present, or JSONException is thrown; fields assigned before
        // the failing key, and jsonText, keep their new values. filePath joins dongleDir with the
        // "file" name.
        JSONObject jsonObject = new JSONObject(json);
        url = jsonObject.getString("url");
        md5 = jsonObject.getString("md5");
        jsonObject.getLong("size");
        filePath = ((DongleUpgradeStateMachine) config).service.dongleDir + jsonObject.getString("file");
        version = jsonObject.getString("version");
        versionCode = jsonObject.getLong("versionCode");
    }

    public UpdateInfo() {}
}
