// Stand-in for the native image library's plist reader: it parses XML property lists from assets or files.
package com.renvozo.core.parse;

import android.content.res.AssetManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;

public class MtePlistParser {

    /**
     * Reads the plist at path, from assetManager when one is given, else from the file system.
     * The root is returned as a MteDict; a root array becomes a MteDict keyed by index. Returns
     * null when the plist cannot be read.
     */
    public MteDict parse(String path, AssetManager assetManager) {
        if (path == null) {
            return null;
        }
        try (InputStream in = assetManager != null ? assetManager.open(path) : new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && !"plist".equals(parser.getName())) {
                    Object root = readValue(parser);
                    if (root instanceof MteDict) {
                        return (MteDict) root;
                    }
                    MteDict dict = new MteDict();
                    dict.put("0", root);
                    return dict;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Reads the value whose start tag the parser stands on, and leaves it on the end tag. */
    private static Object readValue(XmlPullParser parser) throws Exception {
        String tag = parser.getName();
        switch (tag) {
            case "dict": {
                MteDict dict = new MteDict();
                String key = null;
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else {
                        dict.put(key, readValue(parser));
                    }
                }
                return dict;
            }
            case "array": {
                MteDict array = new MteDict();
                int index = 0;
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        array.put(String.valueOf(index++), readValue(parser));
                    }
                }
                return array;
            }
            case "true":
            case "false":
                parser.next();
                return "true".equals(tag);
            case "integer":
                return Integer.valueOf(parser.nextText().trim());
            case "real":
                return Float.valueOf(parser.nextText().trim());
            default:
                return parser.nextText();
        }
    }
}
