package app.beauty;

/**
 * Marks the actions a screen performs for its logic half, as BaseView does.
 */
public interface BaseActions extends BaseView {
}
