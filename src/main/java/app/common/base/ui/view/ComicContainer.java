package app.common.base.ui.view;

/**
 * Marks the app's base screens (activities and fragments).
 */
public interface ComicContainer {
}
