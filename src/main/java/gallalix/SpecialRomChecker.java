/*
 * Overlay checker with no overrides, so it uses the base app-op check.
 */
package gallalix;

public final class SpecialRomChecker extends OverlayChecker {
}
