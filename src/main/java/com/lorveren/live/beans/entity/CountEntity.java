/*
 * Holds a single long count as a plain entity.
 */
package com.lorveren.live.beans.entity;

public class CountEntity extends Entity {
    public long count;
}
