/*
 * Defines two integer type constants, with the values 1 and 2.
 */
package com.lorveren.live.constants2;

public interface TypeCodes {

    int TYPE_ONE = 1;

    int TYPE_TWO = 2;
}
