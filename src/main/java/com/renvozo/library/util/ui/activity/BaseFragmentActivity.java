package com.renvozo.library.util.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the library's plain screens that host support fragments and dialogs.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
