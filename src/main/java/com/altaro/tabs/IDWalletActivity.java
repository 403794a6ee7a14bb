/*
 * Declares an empty class that extends nothing and defines no members.
 */
package com.altaro.tabs;

public class IDWalletActivity {
}
