/*
 * Word record adding explanation text, usage frequency and extra info to SparkWord.
 */
package com.nd.android.history.entity;

import java.util.ArrayList;

/**
 * 单词信息
 */
public class WordInfo extends SparkWord {
	private static final long serialVersionUID = 1432122330159513851L;
	public String sExplain = "";
	public String sShortExplain;
	public int lUseFreq;
	public String sExtInfo;
	/**
	 * -1 is the value before any memory state is loaded.
	 */
	public int rememberState = -1; //记忆状态
    /**
     * These lists start null, and the JSON loader never fills them.
     */
    public ArrayList<DictExplain> Explains;
    public ArrayList<OptionInfo> Options;
    public ArrayList<DictWord> Words;
}
