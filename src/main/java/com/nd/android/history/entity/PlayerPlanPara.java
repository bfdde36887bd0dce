package com.nd.android.history.entity;

/**
 * 记录学习设置记录
 */
public class PlayerPlanPara extends NDBaseClass {
	public int lID;//ID
	public int lNo;//第几次
	public String sDict = "";//词典名
	public String dCrDate = "1900-01-01";//创建日期
	public int lDictID;//词典ID
	public int lAbility;//掌握能力
	public int lDay;//学习天数
	/**
	 * The loaders accept "1"/"0" or "true"/"false"; any other text loads as false.
	 */
	public boolean bPlan4PC;
	public boolean bPlan4Mobile;
	public int lTotal;//总共单词数
	public int lWordID;//end word ID
	public int lDayWord;//每日单词
	public String dLearnDate = "1900-01-01";//开始学习时间
	public String dMdDate = "1900-01-01";//最后修改时间
	public int lLearn;//已学单词数
	public int lRevise;//已复习单词数
}
