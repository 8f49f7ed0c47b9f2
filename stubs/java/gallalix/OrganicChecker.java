/*
 * Type of the attribution SDK (a stand-in here): tells it whether the user came organically.
 */
package gallalix;

public interface OrganicChecker {
    OrganicState getState();
}
