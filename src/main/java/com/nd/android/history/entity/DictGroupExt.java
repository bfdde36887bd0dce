/*
 * Price, balance and purchase flag for a dictionary, loaded by name.
 */
package com.nd.android.history.entity;

public class DictGroupExt extends NDBaseClass {
	public String desc;
	public float dPrice;
	public float dOriginalPrice;
	public boolean bCanBuy;
	public float dBalance;
}
