/*
 * Static helpers that pick random greetings and default names by gender from string resources and
 * keep a working palette of label colours. Any gender id other than MALE is treated as female.
 * Strings are resolved through the application context at call time, and one lazily created Random
 * serves every picker. selectedColors starts empty and is filled only by resetFavoriteColors, so
 * that method must run before randomFavoriteColor, because Random.nextInt throws when the bound is
 * zero.
 */
package com.elrovio.camera.facerecognition;

import com.renvozo.core.types.FaceData;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GreetingNameUtil {
    private static Random random;
    private static final int[] maleGreetRes = {R.string.male_greet_1,
            R.string.male_greet_2, R.string.male_greet_3, R.string.male_greet_4,
            R.string.male_greet_5
    };
    private static final int[] femaleGreetRes = {R.string.female_greet_1,
            R.string.female_greet_2, R.string.female_greet_3, R.string.female_greet_4,
            R.string.female_greet_5
    };

    private static final int[] maleNameRes = {
            R.string.male_name_1, R.string.male_name_2, R.string.male_name_3};

    private static final int[] femaleNameRes = {
            R.string.female_name_1, R.string.female_name_2, R.string.female_name_3, R.string.female_name_4};

    private static List<Integer> favoriteColors = new ArrayList<>();

    static {
        // The palette values are 24-bit RGB with no alpha byte.
        favoriteColors.add(0xFB5986);
        favoriteColors.add(0xFFBF41);
        favoriteColors.add(0xD2ABFF);
        favoriteColors.add(0x61DAE4);
        favoriteColors.add(0x8995FF);
        favoriteColors.add(0xFF9289);
    }

    /**
     * Working copy of the palette that randomFavoriteColor draws from; it is rebuilt only by
     * resetFavoriteColors.
     */
    private static List<Integer> selectedColors = new ArrayList<>();

    /**
     * Compares name exactly against the current-locale strings of the default names for the
     * gender, so a localized or null name returns false.
     */
    public static boolean isNameOfGender(int gender, String name) {
        int[] arrToLook;
        if (gender == FaceData.MTGender.MALE.id) {
            arrToLook = maleNameRes;
        } else {
            arrToLook = femaleNameRes;
        }
        for (int res : arrToLook) {
            if (BaseApplication.getApplication().getString(res).equals(name)) return true;
        }
        return false;
    }


    public static String randomGreeting(int gender) {
        if (random == null) {
            random = new Random();
        }
        String greetWord;
        if (gender == FaceData.MTGender.MALE.id) {
            int randomIndex = random.nextInt(maleGreetRes.length);
            greetWord = BaseApplication.getApplication().getString(maleGreetRes[randomIndex]);
        } else {
            int randomIndex = random.nextInt(femaleGreetRes.length);
            greetWord = BaseApplication.getApplication().getString(femaleGreetRes[randomIndex]);
        }
        return greetWord;
    }

    /**
     * Refills the working list from the full palette, dropping anything that was already in it.
     */
    public static void resetFavoriteColors() {
        selectedColors.clear();
        selectedColors.addAll(favoriteColors);
    }

    public static String randomName(int gender) {
        if (random == null) {
            random = new Random();
        }
        String greetWord;
        if (gender == FaceData.MTGender.MALE.id) {
            int randomIndex = random.nextInt(maleNameRes.length);
            greetWord = BaseApplication.getApplication().getString(maleNameRes[randomIndex]);
        } else {
            int randomIndex = random.nextInt(femaleNameRes.length);
            greetWord = BaseApplication.getApplication().getString(femaleNameRes[randomIndex]);
        }
        return greetWord;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller alter what
     * randomFavoriteColor can pick.
     */
    public static List<Integer> getFavoriteColors() {
        return selectedColors;
    }

    public static Integer randomFavoriteColor() {
        if (random == null) {
            random = new Random();
        }

        int favoriteIndex = random.nextInt(selectedColors.size());

        return selectedColors.get(favoriteIndex);
    }
}
