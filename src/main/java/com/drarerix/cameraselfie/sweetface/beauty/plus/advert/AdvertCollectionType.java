/*
 * Gives Gson the full generic type of AdvertCollection for reflective parsing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import com.google.gson.reflect.TypeToken;

class AdvertCollectionType extends TypeToken<AdvertCollection> {
}
