package com.renvozo.media.tools.filter;

/**
 * 这是一个标记类
 */
public class FilterMarker
{
}
