package com.drarerix.came.puzzle.patchedworld;

/**
 * 标记: 该图层给出拼图内容的点击区域 ({@link Overlay#getContentRect(int, int)})
 */
public interface ContentAreaOverlay {
}
