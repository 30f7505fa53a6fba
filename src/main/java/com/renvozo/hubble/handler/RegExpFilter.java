package com.renvozo.hubble.handler;

import java.util.regex.Pattern;

/**
 * Selects by regular expression the URLs whose requests Hubble times.
 */
public class RegExpFilter {

    private final Pattern pattern;

    public RegExpFilter(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public boolean matches(String url) {
        return url != null && pattern.matcher(url).find();
    }
}
