/*
 * Base for server replies that carry an integer result code, converted to and from a JSONObject
 * under the key result.
 */
package com.ixmeria.sdklib.sdk.entity;

import com.ixmeria.sdklib.sdk.util.Helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回结果的基类
 */
public class JSONResultEntity extends BaseJSONEntity {

    /**
     * result字段名
     */
    public static final String COLUMN_RESULT = "result";

    /**
     * 返回结果
     */
    private int result;

    /**
     * 重载JSON对象转换函数
     */
    public JSONObject toJSON() {
        JSONObject rootObj = new JSONObject();
        try {
            rootObj.put(COLUMN_RESULT, this.result);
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
            // A null or empty object leaves result unchanged, and a missing or non-numeric field
            // reads as 0 through optInt.
            this.result = rootObj.optInt(COLUMN_RESULT);
        }
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
