/*
 * Stand-in for the recommend service's ad data of a package (no such service here; see
 * AdDataManager).
 */
package gallalix;

public class RecommendAdData {
    public String content;
    public String buttonText;
    public String headerImageUrl;
    public String clickUrl;
}
