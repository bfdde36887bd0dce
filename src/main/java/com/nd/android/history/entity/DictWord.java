/*
 * Serializable word text with its ID, loaded through the name-matching loaders.
 */
package com.nd.android.history.entity;

import java.io.Serializable;

/**
 *   词典单词
 */
public class DictWord  extends NDBaseClass implements Serializable{
	private static final long serialVersionUID = -8646866970310409518L;
	public int lWordID;
	public String sWord = "";
}
