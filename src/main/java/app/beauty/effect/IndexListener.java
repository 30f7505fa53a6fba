/*
 * Callback through which a caller is told the new current index.
 */
package app.beauty.effect;

public interface IndexListener {

    /**
     * 当前index更新.
     */
    void onIndexChanged(int index);
}
