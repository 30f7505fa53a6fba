/*
 * Gives Gson the generic type ArrayList of ShareAdvert for list parsing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ShareAdvertListType extends TypeToken<ArrayList<ShareAdvert>> {}
