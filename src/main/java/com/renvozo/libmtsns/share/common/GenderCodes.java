/*
 * Gender codes kept as strings in FacebookUser.gender by SessionCache.
 */
package com.renvozo.libmtsns.share.common;

public class GenderCodes {
    public final static String GENDER_MALE = "1";
    public final static String GENDER_FEMALE = "2";
}
