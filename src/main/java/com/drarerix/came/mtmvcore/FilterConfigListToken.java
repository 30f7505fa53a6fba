/*
 * Subclass that keeps ArrayList<FilterConfigEntity> visible at runtime so Gson can type the parsed
 * list.
 */
package com.drarerix.came.mtmvcore;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class FilterConfigListToken extends TypeToken<ArrayList<FilterConfigEntity>> {

}
