/*
 * Wraps one SharedPreferences file, opened in private mode under the given name, behind typed get
 * and set overloads for subclasses. Each setter opens a new editor, writes one key and commits
 * synchronously, so the value is on disk when the call returns. Each getter returns the supplied
 * default when the key has never been written.
 */
package com.garvevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 通用参数配置
 */
public class CommonPreferences {

    /**
     * Assigned only in the constructor, which throws rather than leave it null, so every accessor
     * can use it without a check.
     */
    protected SharedPreferences sharePre = null;

    public CommonPreferences(Context context, String shareName) {
        if (context != null && shareName != null) {
            sharePre = context.getSharedPreferences(shareName,
                    Context.MODE_PRIVATE);
        } else {
            // A null context or a null name both end here, so no instance ever exists without a
            // preferences file.
            throw new RuntimeException("CommonPreferences params error !!!");
        }
    }

    protected float getValue(String key, float defValue){
        return sharePre.getFloat(key, defValue);
    }

    protected void setValue(String key, float value){
        // commit() blocks until the write finishes; its success flag is dropped by every setter,
        // unlike in remove.
        sharePre.edit().putFloat(key, value).commit();
    }

    protected int getValue(String key, int defValue){
        return sharePre.getInt(key, defValue);
    }

    protected void setValue(String key, int value){
        sharePre.edit().putInt(key, value).commit();
    }

    protected long getValue(String key, long defValue){
        return sharePre.getLong(key, defValue);
    }

    protected void setValue(String key, long value){
        sharePre.edit().putLong(key, value).commit();
    }

    protected String getValue(String key, String defValue){
        return sharePre.getString(key, defValue);
    }

    protected void setValue(String key, String value){
        sharePre.edit().putString(key, value).commit();
    }

    protected Set<String> getValue(String key, Set<String> defValue){
        return sharePre.getStringSet(key, defValue);
    }

    protected void setValue(String key, Set<String> value){
        sharePre.edit().putStringSet(key, value).commit();
    }

    protected boolean getValue(String key, boolean defValue){
        return sharePre.getBoolean(key, defValue);
    }

    protected void setValue(String key, boolean value){
        sharePre.edit().putBoolean(key, value).commit();
    }

    /**
     * Returns the commit result, so false means the removal was not written to storage.
     */
    public boolean remove(String key){
        return sharePre.edit().remove(key).commit();
    }

    protected void clear(){
        sharePre.edit().clear().commit();
    }

}
