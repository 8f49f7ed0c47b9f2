/*
 * OverlayChecker subclass that overrides nothing and keeps all of its parent's behaviour.
 */
package gallalix;

public final class HuaweiOverlayChecker extends OverlayChecker {
}
