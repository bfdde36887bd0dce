package com.nd.android.history.entity;

/**
 * 记录单词学习信息
 */
public class PlayerWordMemo extends NDBaseClass {
    public int lID; //学习ID
    public int lDictID; //词典ID
    public String sWord = ""; //单词
    public int lHard; //难度
    public int lState; //状态
    /**
     * Counters start at 0 and stay 0 when the loaded value is empty.
     */
    public int iTotalWrongTimes = 0; // 总共做错次数
    public int iSeqWrongTimes= 0; // 连续做错次数
    public int iTotalAnsTimes  = 0; // 总共做题次数
    public int lLevel; //级别
    public boolean bPass; //是否背会
    /**
     * Dates here default to empty text, not "1900-01-01".
     */
    public String dNext = ""; // 下次学习日期
    public int		lPreRank; //上次记忆遍数
    public int      lRank; //目前记忆遍数
    public String dMdDate = ""; // 修改日期
    public String sMode = ""; // 背会模式
    public String sHisState = ""; //记录历史状态
    public String sUserExplain = "";
    public String dWrongNext = ""; // 下次错误复习日期
}
