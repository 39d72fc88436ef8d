package unnamed;

/**
 * Parameter type of DmrHistoryAdapter's holder constructors, which are always called with null.
 */
final class DmrHistoryMarker {
}
