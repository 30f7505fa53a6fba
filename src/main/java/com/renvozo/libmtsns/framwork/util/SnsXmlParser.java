package com.renvozo.libmtsns.framwork.util;

import android.content.Context;
import android.net.Uri;
import android.util.Xml;

import com.renvozo.libmtsns.framwork.sharing.PlatformConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the platform configs of the share SDK from its XML file: each element with a "class"
 * attribute names a PlatformConfig subclass, whose AppKey, Id and Name are its other attributes.
 * The path is an asset path or a file uri.
 */
public class SnsXmlParser {

    private static String configPath = "ShareSDK.xml";

    public static void setConfigPath(String path) {
        configPath = path;
    }

    public static ArrayList<PlatformConfig> parse(Context context) {
        ArrayList<PlatformConfig> configs = new ArrayList<>();
        try (InputStream in = open(context, configPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String className = event == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "class") : null;
                if (className == null) {
                    continue;
                }
                PlatformConfig config = (PlatformConfig) Class.forName(className).newInstance();
                config.setAppKey(parser.getAttributeValue(null, "AppKey"));
                String id = parser.getAttributeValue(null, "Id");
                config.setId(id == null ? 0 : Integer.parseInt(id));
                config.setName(parser.getAttributeValue(null, "Name"));
                configs.add(config);
            }
        } catch (Exception e) {
            SNSLog.error("parse share config failed: " + e);
        }
        return configs;
    }

    private static InputStream open(Context context, String path) throws Exception {
        if (path.startsWith("file:")) {
            return new FileInputStream(Uri.parse(path).getPath());
        }
        return context.getAssets().open(path);
    }
}
