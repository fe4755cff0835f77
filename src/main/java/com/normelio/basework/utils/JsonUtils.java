/*
 * Static helpers around one shared Gson and one JsonParser for turning objects into JSON and back.
 * There are also org.json helpers that read a single field, a text-based pretty printer, an escape
 * decoder and a reflection-based field map. Most helpers swallow exceptions and return null, an
 * empty list, "" or -1 as fallback values. toJsonObject, toJsonArray, jsonElementFrom and the
 * single-argument fromJsonString let parser exceptions reach the caller.
 */
package com.normelio.basework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    private final static Gson gson = new Gson();
    private final static JsonParser jsonParser = new JsonParser();


    /**
     * Works character by character and does not know about string literals. A brace or comma
     * inside a quoted value also starts a new line, except a comma right after a backslash.
     * Example: {"a":1,"b":[2]} becomes {, then tab "a":1, then tab "b":[, then two tabs 2, then
     * tab ], then }, each on its own line. Null or empty input returns "".
     */
    public static String formatJson(String jsonStr) {
        if (null == jsonStr || "".equals(jsonStr)) return "";
        StringBuilder sb = new StringBuilder();
        // last holds the previous character, which is only needed for the escaped-comma check
        // below.
        char last = 0;
        char current = 0;
        int indent = 0;

        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    addIndentBlank(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // Unbalanced closing brackets can push indent below zero. addIndentBlank then
                    // adds no tabs, so nothing fails.
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }

    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    public static String decodeUnicode(String str) {
        int len = str.length();
        StringBuilder sb = new StringBuilder(len);
        int i = 0;
        while (i < len) {
            char aChar = str.charAt(i++);
            if (aChar == '\\') {
                if (i >= len) {
                    throw new IllegalArgumentException("Malformed escape at end of input.");
                }
                aChar = str.charAt(i++);
                //当以Unicode编码存储时，使用该转换形式
                if (aChar == 'u') {
                    int value = 0;
                    for (int j = 0; j < 4; j++) {
                        if (i >= len) {
                            throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                        aChar = str.charAt(i++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    // Exactly four hex digits are read per escape. A character outside the BMP
                    // must come as two escapes, which append two surrogate chars.
                    sb.append((char) value);
                } else {
                    //直接拼接非unicode字符
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    sb.append(aChar);
                }
            } else {
                sb.append(aChar);
            }
        }
        return sb.toString();
    }


    private JsonUtils() {
    }

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    public static String toJsonString(Object object, Type type) {
        return gson.toJson(object, type);
    }

    public static String toJsonString(JsonElement jsonElement) {
        return gson.toJson(jsonElement);
    }

    /**
     * Gson maps JSON objects to maps and every number to Double when the target is Object. Syntax
     * errors are not caught here.
     */
    public static Object fromJsonString(String jsonString) {
        return gson.fromJson(jsonString, Object.class);
    }

    /**
     * Use this overload for generic targets, for example a TypeToken type of List<Foo>. It returns
     * null for any parse or mapping failure.
     */
    public static <T> T fromJsonString(String jsonString, Type type) {
        try {
            return gson.fromJson(jsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJsonString(String jsonString, Class<T> classT) {
        try {
            return gson.fromJson(jsonString, classT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJsonString(JsonElement jsonElement, Class<T> classT) {
        try {
            return gson.fromJson(jsonElement, classT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将字符串转化成JsonObject对象
     *
     * @param jsonString
     * @return JsonObject
     */
    public static JsonObject toJsonObject(String jsonString) throws JsonSyntaxException, IllegalStateException {
        // getAsJsonObject throws IllegalStateException when the root is valid JSON but not an
        // object, for example an array.
        return jsonParser.parse(jsonString).getAsJsonObject();
    }

    /**
     * 将字符串转化成JsonArray对象
     *
     * @param jsonString
     * @return JsonArray
     */
    public static JsonArray toJsonArray(String jsonString) throws JsonSyntaxException, IllegalStateException {
        return jsonParser.parse(jsonString).getAsJsonArray();
    }

    /**
     * 将字符串转化成JsonElement对象，可能为JsonObject也可能为JsonArray
     *
     * @param json
     * @return JsonElement
     */
    public static JsonElement jsonElementFrom(String json) {
        // The result may also be a JsonPrimitive or JsonNull when the text is a bare value.
        return jsonParser.parse(json);
    }

    /**
     * 判断字符串是否为JSONObject
     *
     * @param jsonString 待验证的Json字符串
     * @return 格式是否正确
     */
    public static boolean isJsonObject(String jsonString) {
        // Returns false when the text parses to a non-object, because getAsJsonObject throws
        // IllegalStateException. JsonSyntaxException from malformed text propagates to the caller.
        try {
            return toJsonObject(jsonString).isJsonObject();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * 判断字符串是否为JSONArray
     *
     * @param jsonString 待验证的Json字符串
     * @return 格式是否正确
     */
    public static boolean isJsonArray(String jsonString) {
        // Same rule as isJsonObject, applied to arrays.
        try {
            return toJsonArray(jsonString).isJsonArray();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Failures are swallowed, so the list keeps the elements read before the failure. For example
     * [1,2,"x"] yields [1, 2], and unparseable text yields an empty list.
     */
    public static List<Long> getLongList(String jsonString){
        List<Long> statusList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            int length = jsonArray.length();
            for (int i=0; i<length;i++){
                statusList.add(jsonArray.getLong(i));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return statusList;
    }


    /**
     * 解析Json中指定字段
     *
     * @param jsonString 待解析的Json字符串
     * @param string     字段名称
     * @return
     */
    public static String getStringByArgs(String jsonString, String string) {
        // optString gives "" when the key is missing, and non-string values come back in text
        // form. Unparseable input also returns "".
        String mStringParsedJson = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            mStringParsedJson = jsonObject.optString(string, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStringParsedJson;
    }

    /**
     * 解析Json中指定字段 long
     *
     * @param jsonString 待解析的Json字符串
     * @param string     字段名称
     * @return
     */
    public static long getLongByArgs(String jsonString, String string) {
        // -1 comes back for a missing key, a non-numeric value or unparseable JSON, so a stored
        // value of -1 cannot be told apart from these.
        long mLongParsedJson = -1;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            mLongParsedJson = jsonObject.optLong(string, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLongParsedJson;
    }

    /**
     * 对象字段转hashmap
     *
     * @return
     */
    public static HashMap<String, Object> jsonToHashMap(Object javaBean) {
        // Reads fields by reflection rather than JSON. It collects the runtime class and each
        // superclass up to, but not including, Object. Each declared field, private and static
        // included, is put under its name. Subclass fields go in first, so a superclass field with
        // the same name overwrites them. Any exception, including a null javaBean, is swallowed,
        // and the map collected so far is returned.
        HashMap<String, Object> dataMap = new HashMap<>();
        try {
            Class cls = javaBean.getClass();
            List<Class<?>> classes = new ArrayList<>();
            do {
                classes.add(cls);
                cls = cls.getSuperclass();
            } while (!cls.equals(Object.class));
            for (Class<?> type : classes) {
                for (Field field : type.getDeclaredFields()) {
                    field.setAccessible(true);
                    Object object = field.get(javaBean);
                    dataMap.put(field.getName(), object);
                }
            }
        } catch (Exception e) {

        }
        return dataMap;
    }

}
