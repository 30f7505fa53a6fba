package app.beauty;

/**
 * Marks the presenter half of a screen's view-presenter contract.
 */
public interface BasePresenter {
}
