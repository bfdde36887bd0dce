/*
 * Serializable explanation text for the word whose ID is in lWordID.
 */
package com.nd.android.history.entity;

import java.io.Serializable;

/**
 *   词典解释
 */
public class DictExplain extends NDBaseClass implements Serializable{
	private static final long serialVersionUID = 2851321882945305919L;
	public int lWordID;
	public String sExplain = "";
}
