/*
 * Fixed at true, so every check of this flag selects the production services.
 */
package gallalix;

/**
 * Build flavour: online builds talk to the production services, others to the test ones.
 */
public final class BuildEnv {
    public static final boolean online = true;

    private BuildEnv() {
    }
}
