/*
 * Declares an empty interface with no methods or constants.
 */
package app.ui;

public interface MarkerInterface {
}
