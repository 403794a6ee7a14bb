/*
 * Declares an empty class with no fields or methods.
 */
package asynctask;

public class DownloadWiAsync {
}
