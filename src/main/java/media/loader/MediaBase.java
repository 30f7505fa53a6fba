/*
 * Declares an empty public class with no members or behavior.
 */
package media.loader;

public class MediaBase {
}
