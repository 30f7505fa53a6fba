package com.renvozo.library.devicelevel.model

/**
 * One row of the CPU mapping, matched by brand, major, minor or product; level defaults to 4,
 * which means unknown.
 */
data class Cpu(
        val brand: String = EMPTY_STRING,
        val major: String = EMPTY_STRING,
        val minor: String = EMPTY_STRING,
        val product: String = EMPTY_STRING,
        val level: Int = 4
)
