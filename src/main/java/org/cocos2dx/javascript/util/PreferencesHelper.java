/*
 * Wraps SharedPreferences files, caching one helper per file name in a static map so each name has
 * a single instance for the life of the process. Every put method, whatever its name, goes through
 * saveData, which picks the editor call from the runtime type of the value. put* methods write
 * with apply and return at once, while syncPut* use commit and report whether the write succeeded.
 * A null value writes nothing.
 */
package org.cocos2dx.javascript.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

/**
 * SharedPreferences的基础使用
 */
public class PreferencesHelper {

    //SharedPreference对象
    private SharedPreferences sp;
    //按文件名缓存的实例
    private static SimpleArrayMap<String, PreferencesHelper> spArray = new SimpleArrayMap<>();

    /**
     * 返回一个操作默认文件的PreferencesHelper对象
     * default_spUtil
     * @param context 上下文对象
     * @return PreferencesHelper
     */
    public static PreferencesHelper getInstance (Context context) {
        return getInstance(context, "");
    }

    /**
     * 返回一个操作name文件的PreferencesHelper对象
     *
     * @param context 上下文对象
     * @param name    文件名称
     * @return PreferencesHelper
     */
    public static PreferencesHelper getInstance(Context context, String name) {
        // Null and empty names both fall back to default_spUtil, so getInstance(ctx) and
        // getInstance(ctx, "") share one instance.
        if (TextUtils.isEmpty(name)) {
            name = "default_spUtil";
        }
        PreferencesHelper util = spArray.get(name);
        // Only the first caller's context opens the file; later contexts for the same name are
        // ignored.
        if (null == util) {
            util = new PreferencesHelper(context, name);
            spArray.put(name, util);
        }
        return util;
    }

    /**
     * PreferencesHelper的私有构造方法,外面只要调用getInstance即可
     *
     * @param context 上下文对象
     * @param name    文件名称
     */
    private PreferencesHelper(Context context, String name) {
        //实例化sp对象
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    //字符串类型参数
    public void putString(@NonNull String key, Object value) {
        // The value is stored by its type, not by the method name: putString(k, 5) writes an int,
        // and a later getString(k) on it throws ClassCastException.
        applyValue(key, value);
    }

    //布尔类型参数
    public void putBoolean(@NonNull String key, Object value) {
        applyValue(key, value);
    }

    //int类型参数
    public void putInt(@NonNull String key, Object value) {
        applyValue(key, value);
    }

    //Object参数
    public void putObject(@NonNull String key, Object value) {
        applyValue(key, value);
    }

    //同步提交
    public boolean syncPutString(@NonNull String key, Object value) {
        // Blocks until written; returns false when the value is null or the commit fails.
        return commitValue(key, value);
    }

    public boolean syncPutBoolean(@NonNull String key, Object value) {
        return commitValue(key, value);
    }

    public boolean syncPutInt(@NonNull String key, Object value) {
        return commitValue(key, value);
    }

    public boolean syncPutObject(@NonNull String key, Object value) {
        return commitValue(key, value);
    }

    /**
     * 获取保存的String类型数据
     *
     * @param key 键
     */
    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    /**
     * 获取保存的String类型数据
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 获取的值或默认值
     */
    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInteger(@NonNull String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public Boolean getBoolean(@NonNull String key) {
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }
    //同步提交文件到本地
    private boolean commitValue(@NonNull String key, Object value) {
        SharedPreferences.Editor edit = saveData(key, value);
        // A null editor means the value was null, so nothing is written and false is returned.
        return edit != null && edit.commit();
    }

    //异步提交文件到本地
    private void applyValue(@NonNull String key, Object value) {
        SharedPreferences.Editor edit = saveData(key, value);
        if (edit != null) {
            // apply queues the disk write and reports no failure.
            edit.apply();
        }
    }

    /**
     * 获取是否包含key的数据
     *
     * @param key key
     */
    public boolean containKey(@NonNull String key) {
        return sp.contains(key);
    }

    /**
     * 删除所有保存的数据
     */
    public void clearAll() {
        sp.edit().clear().apply();
    }

    /**
     * 删除key对应的数据
     *
     * @param key 删除的数据
     */
    public void removeForKey(@NonNull String key) {
        sp.edit().remove(key).apply();
    }

    //写入编辑器,value为null时返回null
    private SharedPreferences.Editor saveData(String key, Object value) {
        SharedPreferences.Editor edit = null;
        if (null != value) {
            //获取编辑对象
            edit = sp.edit();
            if (value instanceof String) {
                edit.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                edit.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                edit.putInt(key, (Integer) value);
            } else {
                // Any other type, for example a Long 7L, is saved as its string form "7", so it
                // must be read back with getString.
                edit.putString(key, String.valueOf(value));
            }
        }
        return edit;
    }

}
