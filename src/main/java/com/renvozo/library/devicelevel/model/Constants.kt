/*
 * Holds a shared empty-string constant that is used as the default for the Cpu fields.
 */
package com.renvozo.library.devicelevel.model

const val EMPTY_STRING = ""
