/*
 * Declares BaseView as an empty class implementing the empty CustomView interface.
 */
package com.example.gugubao.view;

public class BaseView implements CustomView {

}
