/*
 * An empty base class; the protected constructor allows subclassing and blocks direct construction
 * from outside the package.
 */
package strings;

/**
 * The root of the string helpers' class chain; each helper class in the chain adds its static
 * functions to those of the classes it extends.
 */
public class StringsBase {
    protected StringsBase() {
    }
}
