package app.beauty;

/**
 * Marks the logic half of a screen's contract, as BasePresenter does.
 */
public interface BaseCallback extends BasePresenter {
}
