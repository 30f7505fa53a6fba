package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtTokenBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type of the token list that the policy service answers with.
 */
class TokenListType extends TypeToken<List<MtTokenBean>> {
}
