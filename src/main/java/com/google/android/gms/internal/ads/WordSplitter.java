package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into words.
 */
final class WordSplitter {

    private WordSplitter() {
    }

    /**
     * Splits the text at every character that is not a letter or digit; with dropEmpty the empty
     * pieces between separators are left out.
     */
    static String[] split(String text, boolean dropEmpty) {
        List<String> words = new ArrayList<>();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || !Character.isLetterOrDigit(text.charAt(i))) {
                if (i > start || !dropEmpty) {
                    words.add(text.substring(start, i));
                }
                start = i + 1;
            }
        }
        return words.toArray(new String[0]);
    }
}
