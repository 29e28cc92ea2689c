/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorveren.live.utils;

public class Placeholder {
}
