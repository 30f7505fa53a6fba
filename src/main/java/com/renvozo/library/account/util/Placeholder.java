package com.renvozo.library.account.util;

/**
 * 占位符
 */
class Placeholder {

}
