/*
 * Stand-in for the analytics SDK's provider type, not to be had under this name: gives the
 * analytics connector, or null when the SDK is not available.
 */
package d6;

public interface b_2<T> {
    T get();
}
