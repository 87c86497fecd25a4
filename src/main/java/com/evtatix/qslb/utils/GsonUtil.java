/*
 * Parses JSON into a requested type with a shared Gson, and serialises objects back. When parsing
 * throws, fromJson parses a substitute object with code 422 and a message naming the exception
 * kind, so the caller receives an instance of the requested type carrying the error. The values
 * reach the caller only if that type has code and message fields.
 */
package com.evtatix.qslb.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtil {
    private static Gson gson = new Gson();

    /**
     * json转成对象，解析失败时返回带错误信息的对象
     */
    public static <T> T fromJson(String json, Type type) {
        if (gson == null) {
            gson = new Gson();
        }
        T obj = null;
        try {
            obj = gson.fromJson(json, type);
        } catch (Exception e) {
            // This default message covers exceptions other than the three named kinds.
            String error = "服务器数据错误";
            if (e instanceof JsonSyntaxException) {
                error = "JsonSyntaxException";
            } else if (e instanceof ClassCastException) {
                error = "ClassCastException";
            } else if (e instanceof IllegalArgumentException) {
                error = "IllegalArgumentException";
            }
            // For a JsonSyntaxException, this becomes {"code":422,"message":"JsonSyntaxException"}
            // and is parsed into the same type.
            json = "{\"code\":422,\"message\":\"" + error + "\"}";
            obj = gson.fromJson(json, type);
        }
        return obj;
    }

    public static <T> String toJson(T obj) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(obj);
    }
}
