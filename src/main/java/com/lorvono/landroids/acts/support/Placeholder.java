/*
 * An empty class with no fields or methods.
 */
package com.lorvono.landroids.acts.support;

public class Placeholder {}
