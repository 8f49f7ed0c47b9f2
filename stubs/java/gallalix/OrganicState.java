/*
 * Type of the attribution SDK (a stand-in here).
 */
package gallalix;

public enum OrganicState {
    ORGANIC, ORGANIC_NONE
}
