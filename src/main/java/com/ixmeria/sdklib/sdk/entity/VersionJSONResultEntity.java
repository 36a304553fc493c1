package com.ixmeria.sdklib.sdk.entity;

import com.ixmeria.sdklib.sdk.util.Helper;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionJSONResultEntity extends BaseJSONEntity {
	
	/**
	 * 公告标题字段名
	 */
	private static final String COLUMN_TITLE = "title";
	/**
	 * 公告内容字段名
	 */
	private static final String COLUMN_CONTENT = "content";
	/**
	 * 更新地址
	 */
	private static final String COLUMN_URL = "url";
	/**
	 * 是否强制升级
	 */
	private static final String COLUMN_FORCEUPDATE = "forceupdate";
	/**
	 * 版本号
	 */
	private static final String COLUMN_APPVER = "appver";
	
	
	public static final String UPDATETYPE_ALERT = "0";	//0 在游戏页弹窗提醒
	
	public static final String UPDATETYPE_NORMAL = "1";	//1 推荐升级
	
	public static final String UPDATETYPE_FORCE = "2";	//2 强制升级
	
	/**
	 * 公告标题
	 */
	private String title;
	/**
	 * 公告内容
	 */
	private String content;
	/**
	 * 强制更新标志
	 */
	private String forceupdate;
	/**
	 * 更新的Url
	 */
	private String url;
	/**
	 * 最新版本号
	 */
	private String appver;
	
	/**
	 * 构造方法
	 */
	public VersionJSONResultEntity() {
	}
	
	/**
	 * 构造方法
	 */
	public VersionJSONResultEntity(JSONObject jsonObj) {
		this.fromJSON(jsonObj);
	}
	
	/**
	 * 构造方法
	 * @param jsonStr json字符串
	 */
	public VersionJSONResultEntity(String jsonStr) {
		try {
			JSONObject obj = new JSONObject(jsonStr);
			this.fromJSON(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 构造函数
	 * @param item 拷贝属性
	 */
	public VersionJSONResultEntity(VersionJSONResultEntity item) {
		this.content = item.getContent();
		this.title = item.getTitle();
		this.url = item.getUrl();
		this.forceupdate = item.getForceupdate();
		this.appver = item.getAppver();
	}
	
	/**
	 * 重载JSON对象转换函数
	 */
	public JSONObject toJSON() {
		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put(COLUMN_CONTENT, content);
			rootObj.put(COLUMN_TITLE, title);
			rootObj.put(COLUMN_URL, url);
			rootObj.put(COLUMN_FORCEUPDATE, forceupdate);
			rootObj.put(COLUMN_APPVER, appver);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootObj;
	}

	/**
	 * 重载父类函数
	 */
	public void fromJSON(JSONObject rootObj) {
		if (Helper.isNotEmpty(rootObj)) {
			this.content = rootObj.optString(COLUMN_CONTENT);
			this.title = rootObj.optString(COLUMN_TITLE);
			this.url = rootObj.optString(COLUMN_URL);
			this.forceupdate = rootObj.optString(COLUMN_FORCEUPDATE);
			this.appver = rootObj.optString(COLUMN_APPVER);
		}
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the forceupdate
	 */
	public String getForceupdate() {
		return forceupdate;
	}

	/**
	 * @param forceupdate the forceupdate to set
	 */
	public void setForceupdate(String forceupdate) {
		this.forceupdate = forceupdate;
	}

	/**
	 * @return the appver
	 */
	public String getAppver() {
		return appver;
	}

	/**
	 * @param appver the appver to set
	 */
	public void setAppver(String appver) {
		this.appver = appver;
	}
}
