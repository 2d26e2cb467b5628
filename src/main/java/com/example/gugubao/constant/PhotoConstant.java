/*
 * Three integer photo limits: a width, a height and a maximum size.
 */
package com.example.gugubao.constant;

public class PhotoConstant {
    public static final int WIDTH = 1024;
    public static final int HEIGHT =768;
    public static final int MAX_SIZE = 200;
}
