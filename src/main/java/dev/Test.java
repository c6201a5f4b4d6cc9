/*
 * Declares an empty public class Test with no fields or methods.
 */
package dev;

public class Test {
}
