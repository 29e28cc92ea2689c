/*
 * Declares a config class with no fields or methods.
 */
package com.lorveren.live.config;

public class EmptyConfig {

}
