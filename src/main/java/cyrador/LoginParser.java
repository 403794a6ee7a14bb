/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cyrador;

public class LoginParser {
}
