/*
 * Parses the server's result envelope with fastjson into a typed GeneralResultBean.
 */
package com.norsalia.dispatch.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norsalia.dispatch.beans.GeneralResultBean;

/**
 * JSON 解析工具
 */
public class JsonUtils {

    /**
     * 解析 {"resultcode","resultdesc","result"}，result 按 clazz 解析
     */
    public static <T> GeneralResultBean<T> parseGeneralResult(String json, Class<T> clazz) {
        // The TypeReference takes clazz as the actual type for T, so result is built as clazz
        // rather than as a generic JSON object.
        return JSON.parseObject(json, new TypeReference<GeneralResultBean<T>>(clazz) {
        });
    }
}
