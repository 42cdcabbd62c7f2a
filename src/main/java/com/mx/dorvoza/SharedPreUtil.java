/*
 * Declares an empty public class that has no fields or methods.
 */
package com.mx.dorvoza;

public class SharedPreUtil {
}
