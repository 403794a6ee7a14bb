/*
 * Declares an empty class with no fields or methods.
 */
package adaptera;

public class CountresAdapter {}
