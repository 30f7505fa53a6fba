package com.renvozo.media.tools.utils;

/**
 * 这是一个标记接口
 */
public interface MediaUtilsMarker
{
}
