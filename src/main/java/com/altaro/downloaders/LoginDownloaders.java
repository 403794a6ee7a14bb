/*
 * Declares an empty class; it has no members and no state.
 */
package com.altaro.downloaders;

public class LoginDownloaders {
}
