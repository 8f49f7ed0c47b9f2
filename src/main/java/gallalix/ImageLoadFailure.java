/*
 * Holder for a failure cause. ImageLoader.loadImage builds it with a null cause, even when a read
 * error was the reason.
 */
package gallalix;

/**
 * Why an image could not be loaded: the read error, or none when the data is no image.
 */
public class ImageLoadFailure {
    public final Throwable cause;

    public ImageLoadFailure(Throwable cause) {
        this.cause = cause;
    }
}
