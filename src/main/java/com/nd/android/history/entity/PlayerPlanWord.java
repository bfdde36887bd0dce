package com.nd.android.history.entity;

/**
 * 记录学习单词记录
 */
public class PlayerPlanWord extends NDBaseClass {
	public int lID;//(ID)
	public String wWord = "";//单词
	public int lState;//状态
	public String dDate = "1900-01-01";
	public String sPron = "";
	public int lWordID;//单词ID
	public int lDictID;//词典ID
	public int lPlanID;//规划ID
	/**
	 * Has no default, so it stays null when the source gives no value.
	 */
	public String xExplain;//单词解释
}
