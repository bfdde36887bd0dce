/*
 * Base word record with ID, text, pronunciation, favourite flag, unit and examples.
 */
package com.nd.android.history.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SparkWord extends NDBaseClass implements Serializable {
	private static final long serialVersionUID = 8646678081233418445L;
	public int lWordID;//ID
	public String sWord = "";//单词
	public String sPron = "";//音标
	public boolean bFavorite;//生词本
	public int lUnit;//单元
	/**
	 * Starts empty; the JSON loader skips ArrayList fields, so examples are added directly.
	 */
	public ArrayList<DictExample> Examples =  new ArrayList<DictExample>();//例句
}
