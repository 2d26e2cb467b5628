/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.example.gugubao.base;

class GlobalInfo {
}
