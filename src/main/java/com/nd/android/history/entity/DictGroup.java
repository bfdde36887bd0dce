/*
 * Describes one dictionary: its ID, names, table name, counts, size, version, and purchase and
 * download state. Both checks return false at once when bExist is false. Otherwise they pass
 * sTableName to MainPro, and the version check also passes lDictVer.
 */
package com.nd.android.history.entity;

import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.Const;

import java.io.Serializable;

/**
 *   词典信息
 */
public class DictGroup extends NDBaseClass implements Serializable {
	private static final long serialVersionUID = -7636745582877024014L;
	public int lDictID; //词库ID
	public String sDictName = ""; //词库名称
	public String sDictParent = ""; //词库父名
	public String sLangType = ""; //词库语言类型
	public int lDictType; //词库类型
	public int bUsed;
	public int lDictVer; //词库版本
	public String sTableName = ""; //词库表名
	public int lWCount; //单词数
	public int lPCount; //短语数
	public long lSize; //词库大小
	/**
	 * Redeclares the inherited bUTF8, so reflection sees two public fields with this name and
	 * loads both from the same column.
	 */
	public boolean bUTF8; //是否UTF8编码
	public int lUserCnt; //使用人数
	public String MD5 = "";
	public String sNote = ""; // 词库介绍
	public String sGroupID = "";
	public int iDAudio = 0;//该词库是否有音频
	public long lDownloadSize;
	public int lRememberCnt;
	public int lGrade;
	public boolean bExist;
	public boolean bFree;
	public boolean bBuied;
	public Const.DownState downState = Const.DownState.stop;
	public boolean bUpdate = false;
	public boolean bHasPlan;

	/**
	 * 判断词库数据库文件是否存在
	 * @return
	 */
	public boolean isExists(){
		boolean bReturn = false;
		
		if(bExist){
			bReturn = MainPro.DictFileExists(sTableName);
		}
		
		return bReturn;
	}
	/**
	 * 判断是否需要更新
	 * @return
	 */
	public boolean isUpdate(){
		boolean bReturn = false;
		
		if(bExist){
			bReturn = MainPro.ComparisonDictDBVer(sTableName, lDictVer);
		}
		
		return bReturn;
	}
}
