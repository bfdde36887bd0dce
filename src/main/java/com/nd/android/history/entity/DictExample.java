/*
 * Serializable example sentence and its translation, linked to a word through lWordID.
 */
package com.nd.android.history.entity;

import java.io.Serializable;

/**
 *   词典例句
 */
public class DictExample  extends NDBaseClass implements Serializable{
	private static final long serialVersionUID = 8365155891010453715L;
	public int lWordID;//单词ID
	public String sExample = "";//例句
	public String sExampleTran = "";//例句翻译
}
