/*
 * Holds a check-update response: it adds update type, notice, verification, web-link and timing
 * fields to the base JSONResultEntity result. JSON is read through fromJSON and written through
 * toJSON using the COLUMN_ keys. Only when type is "2" is the "data" object converted to and from
 * a VersionJSONResultEntity. The menu list and lastupdate are never read from or written to JSON
 * here; they are only carried by the copy constructor and the setters.
 */
package com.ixmeria.sdklib.sdk.entity;

import com.ixmeria.sdklib.sdk.util.Helper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新
 */
public class UpdateJSONResultEntity extends JSONResultEntity {

    /**
     * Type values; in the shown code only "2" changes behaviour, by enabling the "data" version
     * object.
     */
    public static final String TYPE_UPDATE_MENU = "1";
    public static final String TYPE_UPDATE_VERSION = "2";

    /**
     * data内容
     */
    public static final String COLUMN_DATA = "data";
    /**
     * type字段名
     */
    public static final String COLUMN_TYPE = "type";
    /**
     * is_notice字段名
     */
    public static final String COLUMN_IS_NOTICE = "is_notice";
    /**
     * 是否认证
     */
    public static final String COLUMN_IS_AUTONYM = "autonym";
    /**
     * 是否外链
     */
    public static final String COLUMN_IS_WEB = "is_web";
    /**
     * 校验等级
     */
    public static final String COLUMN_CHECK_LEVEL = "role_level";
    /**
     * Key for check_time, read and written with optInt and put.
     */
    public static final String COLUMN_CHECK_TIME = "check_time";

    /**
     * Key for time_meter, handled the same way as check_time.
     */
    public static final String COLUMN_TIME_METER = "time_meter";


    /**
     * 更新类型
     */
    private String type;
    /**
     * 用户是否认证
     */
    private String autonym = "0";
    /**
     * 是否为外链
     */
    private String isweb = "1";

    /**
     * 最后修改时间
     */
    private String lastupdate;

    /**
     * isweb starts as "1", but when fromJSON's branch runs, optString replaces it with "" if the
     * key is missing. The default therefore holds only for objects that were never parsed.
     */
    public String getIsweb() {
        return isweb;
    }

    public void setIsweb(String isweb) {
        this.isweb = isweb;
    }

    /**
     * 菜单列表
     */
    ArrayList<MenuItemJSONResultEntity> menuEntityList;
    /**
     * 版本信息
     */
    VersionJSONResultEntity versionEntity;
    /**
     * 是否为公告
     */
    private String is_notice;
    /**
     * 校验等级
     */
    private int role_level = 0;
    /**
     * 校验时长
     */
    private int check_time = 0;
    /**
     * 离开时长
     */
    private int time_meter = 0;

    /**
     * 构造函数
     */
    public UpdateJSONResultEntity() {

    }

    /**
     * 构造函数
     *
     * @param item 拷贝属性
     */
    public UpdateJSONResultEntity(UpdateJSONResultEntity item) {
        // The copy shares references: the same menu list object ends up in both entities. The
        // version entity is copied only when the source type is "2"; for type "1" it stays null.
        this.setResult(item.getResult());
        this.setType(item.getType());
        this.setIs_notice(item.getIs_notice());
        this.setAutonym(item.getAutonym());
        this.setIsweb(item.getIsweb());
        this.setLastupdate(item.getLastupdate());
        this.setRole_level(item.getRole_level());
        this.setCheck_time(item.getCheck_time());
        this.setTime_meter(item.getTime_meter());
        this.setMenuEntityList(item.getMenuEntityList());
        if (TYPE_UPDATE_VERSION.equals(this.getType())) {
            this.setVersionEntity(item.getVersionEntity());
        }
    }

    /**
     * 构造方法
     *
     * @param jsonStr json字符串
     */
    public UpdateJSONResultEntity(String jsonStr) {
        // Malformed JSON is printed and swallowed, which leaves the field defaults in place.
        try {
            JSONObject obj = new JSONObject(jsonStr);
            this.fromJSON(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造方法
     */
    public UpdateJSONResultEntity(JSONObject jsonObj) {
        this.fromJSON(jsonObj);
    }

    /**
     * 重载JSON对象转换函数
     */
    public JSONObject toJSON() {
        // The base class builds the root object and this method adds its own keys to it.
        JSONObject rootObj = super.toJSON();
        try {
            rootObj.put(COLUMN_TYPE, this.type);
            rootObj.put(COLUMN_IS_NOTICE, this.is_notice);
            rootObj.put(COLUMN_IS_AUTONYM, this.autonym);
            rootObj.put(COLUMN_IS_WEB, this.isweb);
            // role_level is stored under the "role_level" key, whose constant is named
            // COLUMN_CHECK_LEVEL.
            rootObj.put(COLUMN_CHECK_LEVEL, this.role_level);
            rootObj.put(COLUMN_CHECK_TIME, this.check_time);
            rootObj.put(COLUMN_TIME_METER, this.time_meter);
            if (TYPE_UPDATE_VERSION.equals(this.type)) {
                // With a null versionEntity, org.json's put with a null value removes "data"
                // rather than storing null.
                rootObj.put(COLUMN_DATA, versionEntity == null ? null : versionEntity.toJSON());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootObj;
    }

    /**
     * 重载父类函数
     */
    public void fromJSON(JSONObject rootObj) {
        // Base fields are parsed first. Missing ints become 0 through optInt and missing strings
        // become "" through optString.
        super.fromJSON(rootObj);
        if (Helper.isNotEmpty(rootObj)) {
            this.type = rootObj.optString(COLUMN_TYPE);
            this.is_notice = rootObj.optString(COLUMN_IS_NOTICE);
            this.autonym = rootObj.optString(COLUMN_IS_AUTONYM);
            this.isweb = rootObj.optString(COLUMN_IS_WEB);
            this.role_level = rootObj.optInt(COLUMN_CHECK_LEVEL);
            this.check_time = rootObj.optInt(COLUMN_CHECK_TIME);
            this.time_meter = rootObj.optInt(COLUMN_TIME_METER);
            if (TYPE_UPDATE_VERSION.equals(this.type)) {
                try {
                    // If type is "2" but "data" is absent or not an object, getJSONObject throws.
                    // The exception is printed and versionEntity keeps its previous value, which
                    // is null on a new object.
                    this.versionEntity = new VersionJSONResultEntity(rootObj.getJSONObject(COLUMN_DATA));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public boolean isSuccess() {
        // Success means the base result is exactly 1; any other code counts as failure.
        return this.getResult() == 1;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public ArrayList<MenuItemJSONResultEntity> getMenuEntityList() {
        return menuEntityList;
    }

    public void setMenuEntityList(ArrayList<MenuItemJSONResultEntity> menuEntityList) {
        this.menuEntityList = menuEntityList;
    }

    public VersionJSONResultEntity getVersionEntity() {
        return versionEntity;
    }

    public void setVersionEntity(VersionJSONResultEntity versionEntity) {
        this.versionEntity = versionEntity;
    }

    public String getIs_notice() {
        return is_notice;
    }

    public void setIs_notice(String is_notice) {
        this.is_notice = is_notice;
    }

    public String getAutonym() {
        return autonym;
    }

    public void setAutonym(String autonym) {
        this.autonym = autonym;
    }

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public int getCheck_time() {
        return check_time;
    }

    public void setCheck_time(int check_time) {
        this.check_time = check_time;
    }

    public int getTime_meter() {
        return time_meter;
    }

    public void setTime_meter(int time_meter) {
        this.time_meter = time_meter;
    }
}
