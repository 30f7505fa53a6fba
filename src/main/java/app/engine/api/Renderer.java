package app.engine.api;

import com.renvozo.mtmvcore.application.EGLContextDelegate;

/**
 * 渲染器类
 */
public interface Renderer {

    /**
     * 设置EGL上下文代理
     *
     * @param delegate 实现
     */
    void setEGLDelegate(EGLContextDelegate delegate);

    /**
     * 创建
     */
    void create();

    /**
     * 响应视图尺寸变化
     *
     * @param width  宽
     * @param height 高
     */
    void resize(int width, int height);

    /**
     * 渲染
     */
    void render();

    /**
     * 暂停渲染工作
     */
    void pause();

    /**
     * 恢复渲染工作
     */
    void resume();

    /**
     * 触摸事件落下
     *
     * @param id   标识
     * @param px   X坐标
     * @param py   Y坐标
     */
    void touchDown(int id, float px, float py);

    /**
     * 触摸事件移动
     *
     * @param ids   标识数组
     * @param pxs   X坐标
     * @param pys   Y坐标
     */
    void touchMove(int[] ids, float[] pxs, float[] pys);

    /**
     * 触摸事件弹起
     *
     * @param id   标识
     * @param px   X坐标
     * @param py   Y坐标
     */
    void touchUp(int id, float px, float py);

    /**
     * 触摸事件中断
     *
     * @param ids  标识
     * @param pxs  X坐标
     * @param pys  Y坐标
     */
    void touchCancel(int[] ids, float[] pxs, float[] pys);

    /**
     * 销毁/释放
     */
    void dispose();
}
