package gallalix;

/**
 * A notification builder that extenders can add to.
 */
public interface NotificationProvider {
    void extend(NotificationExtender extender);
}
