/*
 * Maps a few short display language codes to the codes used elsewhere, for example 'jp' to 'ja';
 * unknown codes, including null, are returned unchanged.
 */
package app.util2;

public class LanguageCodeMapper {

    public static String mapLanguageCode(String displayLanguageCode){
        if ("jp".equals(displayLanguageCode)) {
            return "ja";
        }else if ("kor".equals(displayLanguageCode)) {
            return "ko";
        }else if ("tw".equals(displayLanguageCode)) {
            return "tw-Hant";
        }else if ("zh".equals(displayLanguageCode)) {
            return "zh-Hans";
        } else {
            return displayLanguageCode;
        }
    }

}
