/*
 * An immutable card entry pairing its sequence number with its module key.
 */
package gallalix;

/**
 * One card of a result page: its order (seq) and module key.
 */
public class CardItem {
    public final int seq;
    public final String key;

    public CardItem(int seq, String key) {
        this.seq = seq;
        this.key = key;
    }
}
