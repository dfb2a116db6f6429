package com.selvora.mobile.widget;

import java.util.HashMap;

/**
 * 切换中间区域时，传递的数据类
 * 
 */
public class YJTransferInfo implements Cloneable {
	protected int mInfoId;
	protected HashMap<String, Object> mHashMap;

	public int getInfoId() {
		return mInfoId;
	}

	/**
	 * 初始化切换中间区域的参数
	 * @param paramInt 数据的Id
	 */
	public YJTransferInfo(int paramInt) {
		this.mInfoId = paramInt;
		this.mHashMap = new HashMap<String, Object>();
	}

	/**
	 * 往传递参数中添加元素
	 * @param paramString 键
	 * @param paramObject 值
	 * @return 该键原有的值
	 */
	public Object addElement(String paramString, Object paramObject) {
		// The key is removed first, and the removed value is returned after the new value is put.
		Object localObject = this.mHashMap.remove(paramString);
		this.mHashMap.put(paramString, paramObject);
		return localObject;
	}

	/**
	 * 获得传递参数中的数据
	 * @param paramString 键
	 * @return 对应的值
	 */
	public Object getValueByKey(String paramString) {
		return this.mHashMap.get(paramString);
	}

	/**
	 * 移除要删除的参数
	 * @param paramString 键
	 * @return 被移除的值
	 */
	public Object removeValueByKey(String paramString) {
		return this.mHashMap.remove(paramString);
	}

	/**
	 * 清除管理的参数
	 */
	public void clearMap() {
		this.mHashMap.clear();
		// With the map set to null, every later add, get, remove, toString or clone throws
		// NullPointerException.
		this.mHashMap = null;
	}

	@Override
	public String toString() {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder = localStringBuilder.append("mOrderType:").append(mInfoId);
		localStringBuilder = localStringBuilder.append("|cardId:").append(getValueByKey("payCardId"));
		localStringBuilder = localStringBuilder.append("|cardPass:").append(getValueByKey("payCardPassword"));
		localStringBuilder = localStringBuilder.append("|coinCount:").append(getValueByKey("productCount"));
		return localStringBuilder.toString();
	}
	
	@Override
	public YJTransferInfo clone() throws CloneNotSupportedException {
		YJTransferInfo localWdTransferInfo = (YJTransferInfo) super.clone();
		localWdTransferInfo.mInfoId = mInfoId;
		// The clone gets its own map, but the values inside are the same objects as in this one.
		localWdTransferInfo.mHashMap = ((HashMap<String, Object>) this.mHashMap.clone());
		return localWdTransferInfo;
	}
}
