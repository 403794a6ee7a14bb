/*
 * Declares an empty public class with no members in the repo package.
 */
package repo;

public class DownloadWeiRepo {
}
