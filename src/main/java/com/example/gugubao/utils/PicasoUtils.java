/*
 * Declares an empty class in the utils package, with no members.
 */
package com.example.gugubao.utils;

public class PicasoUtils {}
