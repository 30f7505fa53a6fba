package app.beauty;

/**
 * Marks the view half of a screen's view-presenter contract.
 */
public interface BaseView {
}
