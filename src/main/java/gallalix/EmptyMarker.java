/*
 * Declares an interface with no members, so implementing it adds no behaviour.
 */
package gallalix;

public interface EmptyMarker {}
