package com.renvozo.libmtsns.Facebook.model;

/**
 * Fields are filled by SessionCache.parseUserInfo from the cached JSON; any of them may be null.
 */
public class FacebookUser {

    public static final String ID_FIELD = "id";
    public static final String NAME_FIELD = "name";
    public static final String GENDER_FIELD = "gender";
    public static final String LINK_FIELD = "link";
    public static final String LOCATION_FIELD = "location";

    /**
     * These keys apply inside the location object, so they share names with the user's own id and
     * name keys.
     */
    public static final String LOCATION_ID_FIELD = "id";
    public static final String LOCATION_NAME_FIELD = "name";

    /**
     * User's id.
     */
    public String id;

    /**
     * User's name.
     */
    public String name;

    /**
     * User's link with facebook.
     */
    public String link;

    /**
     * User's gender code, see GenderCodes.
     */
    public String gender;

    /**
     * User's location id
     */
    public String locationId;
    /**
     * User's state in the location.
     */
    public String state;
    /**
     * User's city in the location.
     */
    public String city;
}
