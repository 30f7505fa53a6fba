/*
 * Empty class with no fields or methods.
 */
package com.renvozo.library.account.holder;

public class NoDataHolderB {
}
