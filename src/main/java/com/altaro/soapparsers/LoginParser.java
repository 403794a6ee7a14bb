/*
 * Declares an empty class; it has no members and no state.
 */
package com.altaro.soapparsers;

public class LoginParser {
}
