/*
 * Class with no members; PhoneNumberLookup.lookup creates one before parsing a response.
 */
package gallalix;

public final class StartupProbe {
}
