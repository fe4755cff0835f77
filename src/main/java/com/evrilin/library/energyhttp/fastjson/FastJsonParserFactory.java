/*
 * Supplies fastjson-backed parsers: dataParser turns a JSON string into an object of the requested
 * type, and stringParser turns an object into a JSON string. Both catch any exception, print its
 * stack trace and return a fallback value.
 */
package com.evrilin.library.energyhttp.fastjson;

import com.alibaba.fastjson.JSON;
import com.evrilin.library.energyhttp.core.DataParser;
import com.evrilin.library.energyhttp.core.JsonParser;
import com.evrilin.library.energyhttp.core.ParserFactory;

import java.lang.reflect.Type;

/**
 * fast json 实现对象和json 序列化和反序列化
 */
public class FastJsonParserFactory implements ParserFactory {

    @Override
    public DataParser dataParser() {
        return new DataParser() {
            @Override
            public <D> D parse(String stringResult, Type dataType) {
                // Stays null when parsing throws, so malformed JSON or a type mismatch reaches the
                // caller as null, not as an exception.
                D data = null;
                try {
                    data = JSON.parseObject(stringResult, dataType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return data;
            }
        };
    }

    @Override
    public JsonParser stringParser() {
        return new JsonParser() {
            @Override
            public String parse(Object object) {
                // An empty string is returned if serialization throws.
                String justStr = "";
                try {
                    justStr = JSON.toJSONString(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return justStr;
            }
        };
    }
}
