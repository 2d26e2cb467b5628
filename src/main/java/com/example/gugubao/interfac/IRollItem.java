/*
 * One method that returns an item's image URL as a string.
 */
package com.example.gugubao.interfac;

/**
 * 首页广告滚动item
 */
public interface IRollItem {
	 public String getRollItemImageUrl();
}
