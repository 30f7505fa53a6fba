package com.renvozo.library.devicelevel.model

/**
 * 权重
 */
data class Weights(val bias: Float, val numeric: Map<String, Float>, val category: Map<String, List<Float>>)
