/*
 * Carries AdvertResponse's generic type to Gson, which reads it from the subclass.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import com.google.gson.reflect.TypeToken;

class AdvertResponseType extends TypeToken<AdvertResponse> {
}
