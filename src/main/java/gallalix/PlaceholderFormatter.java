/*
 * Substitutes placeholders in one pass over a template, using a fixed prefix and suffix.
 */
package gallalix;

import java.util.Map;

/**
 * Replaces each prefix + key + suffix in a template with the key's value. A key that the map does
 * not hold, or holds as null, is left as it is.
 */
public class PlaceholderFormatter {
    private final String prefix;
    private final String suffix;

    public PlaceholderFormatter(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * Each pass finds the next prefix and then the first suffix after it. It copies the text
     * before the prefix, then either the value or the placeholder untouched. With "{" and "}", "Hi
     * {name}, {x}!" and name=Al gives "Hi Al, {x}!".
     */
    public String format(String template, Map<String, String> values) {
        StringBuilder out = new StringBuilder(template.length());
        int from = 0;
        while (true) {
            int start = template.indexOf(prefix, from);
            int end = start < 0 ? -1 : template.indexOf(suffix, start + prefix.length());
            // No prefix, or a prefix with no later suffix, ends the scan, and the rest of the
            // template is copied verbatim.
            if (end < 0) {
                out.append(template, from, template.length());
                return out.toString();
            }
            String value = values.get(template.substring(start + prefix.length(), end));
            out.append(template, from, start);
            out.append(value != null ? value : template.substring(start, end + suffix.length()));
            // Moving past the suffix means inserted values are never scanned again.
            from = end + suffix.length();
        }
    }
}
