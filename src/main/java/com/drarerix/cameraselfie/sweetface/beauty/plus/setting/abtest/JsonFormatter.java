package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest;

public class JsonFormatter {
    private static final String indentUnit = "  ";

    public static String format(String json) {
        try {
            // A null json makes unescapeUnicode return null, so toCharArray throws and the catch
            // returns null.
            char[] arr = unescapeUnicode(json).toCharArray();
            StringBuilder buffer = new StringBuilder();
            int indentation = 0;
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] == '\"') {
                    buffer.append(arr[i]);
                    i++;
                    while (i < arr.length) {
                        // Counts the backslashes just before this quote; with an even run, as in
                        // ab\\", the quote closes the string.
                        if (arr[i] == '\"' && isEscaped(arr, i - 1)) {
                            buffer.append(arr[i]);
                            break;
                        }
                        buffer.append(arr[i]);
                        i++;
                    }
                } else if (arr[i] == ',') {
                    buffer.append(',');
                    buffer.append('\n');
                    buffer.append(indentation(indentation));
                } else if (arr[i] == '{' || arr[i] == '[') {
                    indentation++;
                    buffer.append(arr[i]);
                    buffer.append('\n');
                    buffer.append(indentation(indentation));
                } else if (arr[i] == '}' || arr[i] == ']') {
                    // More closers than openers drive this below zero, and indentation then yields
                    // an empty string.
                    indentation--;
                    buffer.append('\n');
                    buffer.append(indentation(indentation));
                    buffer.append(arr[i]);
                } else {
                    // Whitespace outside strings is copied as it is, so input that already has
                    // line breaks keeps them beside the new ones.
                    buffer.append(arr[i]);
                }
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    private static String unescapeUnicode(String unicodeStr) {
        if (unicodeStr == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < unicodeStr.length()) {
            char ch = unicodeStr.charAt(i);
            if (i + 6 > unicodeStr.length() || ch != '\\' || unicodeStr.charAt(i + 1) != 'u') {
                sb.append(unicodeStr.charAt(i));
                i++;
            } else {
                i += 2;
                try {
                    sb.append((char) Integer.parseInt(unicodeStr.substring(i, i + 4), 16));
                } catch (NumberFormatException e) {
                    e.fillInStackTrace();
                }
                i += 4;
            }
        }
        return sb.toString();
    }

    // True when an even number of backslashes precedes the character, i.e. it is not escaped
    private static boolean isEscaped(char[] arr, int index) {
        int escapeCounter = 0;
        int i = index;
        while (i > -1) {
            if (arr[i] == '\\') {
                escapeCounter++;
                i--;
            } else if (escapeCounter % 2 == 0) {
                return true;
            } else {
                return false;
            }
        }
        if (escapeCounter % 2 == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns two spaces per level, so 3 gives six spaces; zero or a negative level gives an empty
     * string.
     */
    private static String indentation(int indentation) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < indentation; i++) {
            buffer.append(indentUnit);
        }
        return buffer.toString();
    }
}
