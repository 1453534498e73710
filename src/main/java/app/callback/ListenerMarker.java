/*
 * Marker type with no methods; implementing it adds no behavior.
 */
package app.callback;

public interface ListenerMarker {
}
