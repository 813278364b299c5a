package app.coroutine;

/**
 * Declares no methods; it only gives implementing types a shared type.
 */
public interface RoundedCornerMarker {
}
