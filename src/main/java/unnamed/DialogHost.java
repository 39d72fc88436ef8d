package unnamed;

/**
 * What a popup's action listener is created for. Nothing is called on it.
 */
public interface DialogHost {
}
