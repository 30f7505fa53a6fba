package com.renvozo.library.account.open;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The account server the pages talk to: 0 release, 1 pre-release, 2 beta.
 */
@IntDef({0, 1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface PageType {
}
