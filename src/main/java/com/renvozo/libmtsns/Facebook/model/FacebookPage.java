/*
 * Plain holder for one page's name, id, category and access token in public mutable fields, with
 * constant key names for those four values.
 */
package com.renvozo.libmtsns.Facebook.model;

/**
 * Facebook page
 */

public class FacebookPage {
    public static final String NAME_KEY = "name";
    public static final String ID_KEY = "id";
    public static final String CATEGORY_KEY = "category";
    public static final String ACCESS_TOKEN_KEY = "access_token";

    /**
     * The page's name.
     */
    public String name;

    /**
     * The page's ID.
     */
    public String id;

    /**
     * The page's category.
     */
    public String category;

    /**
     * The page's access token.
     */
    public String accessToken;

    @Override
    public String toString() {
        // Lists all four fields and writes unset ones as null; the access token appears in the
        // output as stored.
        return "FacebookPage{" +
                "accessToken='" + accessToken + '\'' +
                ", category='" + category + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
