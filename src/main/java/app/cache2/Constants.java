/*
 * Two integer flags, 0 and 1, and an empty marker annotation.
 */
package app.cache2;

public interface Constants {
    int FLAG_A = 0;
    int FLAG_B = 1;

    @interface Marker {
    }
}
