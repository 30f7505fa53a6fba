package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The A/B test settings page shows the stored codes as indented JSON, leaving the text inside strings as it is. */
public class JsonFormatterTest {

    @Test
    public void objectsAndListsAreIndentedAndStringsAreCopiedVerbatim() {
        String json = "{\"a\":[1,2],\"s\":\"x,{y}\\\"z\"}";
        String expected = "{\n  \"a\":[\n    1,\n    2\n  ],\n  \"s\":\"x,{y}\\\"z\"\n}";
        assertEquals(expected, JsonFormatter.format(json));
    }

    @Test
    public void unicodeEscapesAreShownAsTheirCharactersAndNullStaysNull() {
        assertEquals("{\n  \"n\":\"\u4e2d\"\n}", JsonFormatter.format("{\"n\":\"\\u4e2d\"}"));
        assertNull(JsonFormatter.format(null));
    }
}
