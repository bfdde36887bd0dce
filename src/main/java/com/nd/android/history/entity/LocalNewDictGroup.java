package com.nd.android.history.entity;

/**
 * 本地新建词表信息
 */
public class LocalNewDictGroup extends NDBaseClass {
	public int lDictID; //词库ID
	public String sDictName = ""; //词库名称
	public String sDictParent = ""; //词库父名
	/**
	 * "ENG" is kept when the loaded language value is empty.
	 */
	public String sLangType = "ENG"; //词库语言类型
	public int lWCount; //单词数
	public int lSynCnt; //同步数
	public String sCommend = ""; //词库介绍
}
