/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorveren.live.ui.stub;

public class UiPlaceholder {
}
