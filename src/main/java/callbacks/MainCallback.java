package callbacks;

/**
 * What Main hands to the widgets that act on it, through MainReference.
 */
public interface MainCallback {
}
