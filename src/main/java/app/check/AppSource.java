/*
 * Declares no members, so it places no requirement on implementers.
 */
package app.check;

public interface AppSource {
}
