/*
 * Casts an object to the caller's inferred type with no check here.
 */
package com.valredex.library.util;

public class UncheckedCastUtil {
    @SuppressWarnings({"unused" ,"unchecked"})
    public static <T> T cast(Object obj) { return (T) obj; }
}
