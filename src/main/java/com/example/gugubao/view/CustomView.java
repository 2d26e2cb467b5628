/*
 * Declares CustomView, an empty interface with no methods.
 */
package com.example.gugubao.view;

public interface CustomView {
}
