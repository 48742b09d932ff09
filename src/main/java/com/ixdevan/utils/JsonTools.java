/*
 * Converts between JSON and app beans in three ways: thin Gson wrappers for typed parsing and
 * serializing, a reflection-based serializer that walks an object's declared fields and recurses
 * into lists and listed classes, and org.json parsers that copy known keys from server responses
 * into beans passed in by the caller. The parsers fill and return the same bean or list they
 * receive. parseImgJson keeps its last result in the static src field, so a failed parse returns
 * whatever an earlier call stored.
 */
package com.ixdevan.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdevan.entity.SS_AreasBean;
import com.ixdevan.entity.SS_TeacherBean;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_dingdanBean;
import com.ixdevan.entity.SS_umengBean;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json串 JSON对像解析
 */
public class JsonTools {
    /**
     * Shared across calls; null until parseImgJson succeeds once.
     */
    private static String src;

    /**
     * json串 JSON对像转化为JavaBean
     *
     * @param json
     * @param type（usage:
     *                    TypeToken<ArrayList<SubjectBean>>() {})
     * @return T
     */
    public static <T> T jsonObject(String json, TypeToken<T> type) {
        Gson gson = new Gson();
        // The TypeToken carries the full generic type, such as a List of beans, which Gson needs
        // because erasure hides it at runtime.
        return gson.fromJson(json, type.getType());
    }

    /**
     * json串 JSON数组转化为JavaBean
     *
     * @param json
     * @param type
     * @return T
     */
    public static <T> T fromJson(String json, Type type) {
        Gson gson = new Gson();
        // Takes a ready Type instead of a TypeToken; Gson returns null for a null or empty input
        // string.
        return gson.fromJson(json, type);
    }

    /**
     * 对象转化为JSON串
     *
     * @param obj
     * @return
     */
    public static String toJson(Object obj) {
        Gson gson = new Gson();
        // A default Gson skips null fields, unlike simpleObjectToJsonStr, which writes null.
        return gson.toJson(obj);
    }

    /**
     * 简单对象转json字符串，某值为null则写为null
     *
     * @param obj：简单对象
     * @param claList：对象中对象属性的提前定义名
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static String simpleObjectToJsonStr(Object obj, List<Class> claList) throws IllegalArgumentException, IllegalAccessException {
        // A null object becomes the JSON literal null, which lets list elements and nested objects
        // be null.
        if (obj == null)
            return "null";
        String jsonStr = "{";
        Class<?> cla = obj.getClass();
        // Only fields declared on the object's own class are read, static ones included; inherited
        // fields are ignored, and the output follows the order reflection returns.
        Field[] fields = cla.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            Class<?> type = field.getType();
            // Primitives are written bare: an object with int a = 1 and String b = "x" becomes
            // {"a":1,"b":"x"}, while char, short and byte fields fall through to null.
            if (type == long.class) {
                jsonStr += "\"" + field.getName() + "\":" + field.getLong(obj) + ",";
            } else if (type == double.class) {
                jsonStr += "\"" + field.getName() + "\":" + field.getDouble(obj) + ",";
            } else if (type == float.class) {
                jsonStr += "\"" + field.getName() + "\":" + field.getFloat(obj) + ",";
            } else if (type == int.class) {
                jsonStr += "\"" + field.getName() + "\":" + field.getInt(obj) + ",";
            } else if (type == boolean.class) {
                jsonStr += "\"" + field.getName() + "\":" + field.getBoolean(obj) + ",";
            } else if (type == Integer.class || type == Boolean.class || type == Double.class || type == Float.class || type == Long.class) {
                // Boxed values go through string concatenation, so a null wrapper prints as null.
                jsonStr += "\"" + field.getName() + "\":" + field.get(obj) + ",";
            } else if (type == String.class) {
                jsonStr += "\"" + field.getName() + "\":\"" + field.get(obj) + "\",";
            } else if (type == List.class) {
                // Only fields declared exactly as List recurse here; ArrayList-typed fields fall
                // to the later checks.
                String value = simpleListToJsonStr((List) field.get(obj), claList);
                jsonStr += "\"" + field.getName() + "\":" + value + ",";
            } else if (claList != null && claList.size() != 0 && claList.contains(field.getType())) {
                String value = simpleObjectToJsonStr((Object) field.get(obj), claList);
                jsonStr += "\"" + field.getName() + "\":" + value + ",";
            } else {
                jsonStr += "\"" + field.getName() + "\":null,";
            }
        }
        // Drops the comma after the last field before closing the object.
        jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
        jsonStr += "}";
        return jsonStr;
    }

    /**
     * 简单对象集合转json字符串，空集合返回[]
     *
     * @param list：简单对象集合
     * @param claList：对象中对象属性的提前定义名
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static String simpleListToJsonStr(List<?> list, List<Class> claList) throws IllegalArgumentException, IllegalAccessException {
        // A null or empty list gives [], and each element goes through simpleObjectToJsonStr, so a
        // list of two such objects yields [{"a":1},{"a":2}].
        if (list == null || list.size() == 0) {
            return "[]";
        }
        String jsonStr = "[";
        for (Object object : list) {
            jsonStr += simpleObjectToJsonStr(object, claList) + ",";
        }
        jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
        jsonStr += "]";
        return jsonStr;
    }

    /**
     * 解析抓取验证图片的字符串
     */
    public static String parseImgJson(String jsonString) {
        try {
            String s = jsonString;
            // A leading byte order mark U+FEFF is stripped, since JSONObject would not parse it.
            if (jsonString.startsWith("\ufeff")) {
                s = jsonString.substring(1);
            }
            JSONObject jsonObject = new JSONObject(s);
            // The status value is ignored, but a missing or non-integer status throws and skips
            // reading src.
            jsonObject.getInt("status");
            // A missing result object throws; a missing src key yields an empty string.
            src = jsonObject.getJSONObject("result").optString("src");
            System.out.println("src===="+src);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return src;
    }

    /**
     * 解析验证码
     *
     * @param userInfo_JsonObject
     * @param userInfoBean
     * @return
     */
    public static SS_UserBean parseYZMInfo(JSONObject userInfo_JsonObject, SS_UserBean userInfoBean) {
        JSONObject jsonObject = userInfo_JsonObject.optJSONObject("result");
        // sms_code is copied only when result has at least one key; otherwise the bean comes back
        // untouched.
        if (jsonObject.length() > 0) {
            userInfoBean.setSms_code(jsonObject.optString("sms_code"));
        }
        return userInfoBean;
    }

    /**
     * 解析验证码
     */
    public static SS_umengBean parseYZM2Info(JSONObject userInfo_JsonObject, SS_umengBean umengBean) {
        JSONObject jsonObject = userInfo_JsonObject.optJSONObject("result");
        // Same rule as parseYZMInfo, applied to the other bean type.
        if (jsonObject.length() > 0) {
            umengBean.setSms_code(jsonObject.optString("sms_code"));
        }
        return umengBean;
    }


    /**
     * 解析用户信息
     *
     * @param userInfo_JsonObject
     * @param userInfoBean
     * @return
     */
    public static SS_UserBean parseUserInfo(JSONObject userInfo_JsonObject, SS_UserBean userInfoBean) {
        JSONObject jsonObject = userInfo_JsonObject.optJSONObject("result");
        // The top-level status is stored as status_a before result is checked, so it is set even
        // when result is empty; the nested status goes to a separate field.
        userInfoBean.setStatus_a(userInfo_JsonObject.optInt("status"));
        if (jsonObject.length() > 0) {

            // Every key uses optString, so a missing key sets an empty string rather than failing;
            // the server's id becomes userid.
            userInfoBean.setUserid(jsonObject.optString("id"));
            userInfoBean.setIstj(jsonObject.optString("istj"));
            userInfoBean.setLast_ip(jsonObject.optString("last_ip"));
            userInfoBean.setStatus(jsonObject.optString("status"));
            userInfoBean.setTel(jsonObject.optString("tel"));
            userInfoBean.setReg_time(jsonObject.optString("reg_time"));
            userInfoBean.setPid(jsonObject.optString("pid"));
            userInfoBean.setLast_time(jsonObject.optString("last_time"));
            userInfoBean.setReg_ip(jsonObject.optString("reg_ip"));
            userInfoBean.setPassword(jsonObject.optString("password"));
            userInfoBean.setPaypass(jsonObject.optString("paypass"));
            userInfoBean.setCertification(jsonObject.optString("certification"));
            userInfoBean.setHits(jsonObject.optString("hits"));
            userInfoBean.setCover(jsonObject.optString("cover"));
            userInfoBean.setUsername(jsonObject.optString("username"));
            userInfoBean.setEmail(jsonObject.optString("email"));
            userInfoBean.setGender(jsonObject.optString("gender"));
            userInfoBean.setGroupid(jsonObject.optString("groupid"));
            userInfoBean.setIs_email(jsonObject.optString("is_email"));
            userInfoBean.setNickname(jsonObject.optString("nickname"));
            userInfoBean.setAvatar(jsonObject.optString("avatar"));
        }
        return userInfoBean;
    }

    /**
     * 解析地区信息
     *
     * @param city_Jsonobject
     * @param areasBeansList
     * @return
     */
    public static List<SS_AreasBean> parseCityInfo(JSONArray city_Jsonobject, List<SS_AreasBean> areasBeansList) {
        int lenth = city_Jsonobject.length();
        // Appends one new bean per array element to the given list without clearing it first, and
        // returns that same list.
        for (int i = 0; i < lenth; i++) {
            SS_AreasBean areasBean=new SS_AreasBean();
            JSONObject temp= city_Jsonobject.optJSONObject(i);
            areasBean.setId(temp.optString("id"));
            areasBean.setSpid(temp.optString("spid"));
            areasBean.setStatus(temp.optString("status"));
            areasBean.setAlias(temp.optString("alias"));
            areasBean.setName(temp.optString("name"));
            areasBean.setOrdid(temp.optString("ordid"));
            areasBean.setPid(temp.optString("pid"));
            areasBean.setTid(temp.optString("tid"));
            areasBeansList.add(areasBean);
        }
        return areasBeansList;
    }
    /**
     * 解析老师列表信息
     *
     * @param teacher_Jsonobject
     * @param teacherBeanList
     * @return
     */
    public static List<SS_TeacherBean> parseTeacherListInfo(JSONArray teacher_Jsonobject, List<SS_TeacherBean> teacherBeanList) {
        int lenth = teacher_Jsonobject.length();
        // Works like parseCityInfo: adds to the caller's list and returns it.
        for (int i = 0; i < lenth; i++) {
            SS_TeacherBean teacherBean=new SS_TeacherBean();
            JSONObject temp= teacher_Jsonobject.optJSONObject(i);
            teacherBean.setUid(temp.optString("uid"));
            teacherBean.setSubjects(temp.optString("subjects"));
            teacherBean.setSchoolage(temp.optString("name"));
            teacherBean.setRealname(temp.optString("realname"));
            teacherBean.setIntro(temp.optString("intro"));
            teacherBeanList.add(teacherBean);
        }
        return teacherBeanList;
    }

    /**
     * 解析订单信息
     *
     * @param userInfo_JsonObject
     * @param dingdanBean
     * @return
     */
    public static SS_dingdanBean parseDingdanInfo(JSONObject userInfo_JsonObject, SS_dingdanBean dingdanBean) {
        // Reads result and oid from the top level of the response; an empty object leaves the bean
        // as it was.
        if (userInfo_JsonObject.length() > 0) {
            dingdanBean.setResult(userInfo_JsonObject.optString("result"));
            dingdanBean.setOid(userInfo_JsonObject.optString("oid"));
        }
        return dingdanBean;
    }

    /**
     * 友盟注册
     *
     * @param userInfo_JsonObject
     * @param umengBean
     * @return
     */
    public static SS_UserBean parseUmengInfo(JSONObject userInfo_JsonObject, SS_UserBean umengBean) {
        // status goes to status_a as an int, 0 when missing, and message as a string.
        if (userInfo_JsonObject.length() > 0) {
            umengBean.setStatus_a(userInfo_JsonObject.optInt("status"));
            umengBean.setMessage(userInfo_JsonObject.optString("message"));
        }
        return umengBean;
    }

    /**
     * 微信预支付
     *
     * @param payBean
     * @return
     */
    public static SS_dingdanBean parseWXInfo(JSONObject userInfo_JsonObject, SS_dingdanBean payBean) {
        // Same keys and rule as parseDingdanInfo.
        if (userInfo_JsonObject.length() > 0) {
            payBean.setResult(userInfo_JsonObject.optString("result"));
            payBean.setOid(userInfo_JsonObject.optString("oid"));
        }
        return payBean;
    }

    /**
     * 解析返回结果和状态
     *
     * @param userBean
     * @return
     */
    public static SS_UserBean parseYueInfo(JSONObject userInfo_JsonObject, SS_UserBean userBean) {
        // result is kept as a string here and status as an int.
        if (userInfo_JsonObject.length() > 0) {
            userBean.setResult(userInfo_JsonObject.optString("result"));
            userBean.setStatus_a(userInfo_JsonObject.optInt("status"));
        }
        return userBean;
    }
    /**
     * 解析整数结果
     */
    public static SS_UserBean parseClassInfo(JSONObject userInfo_JsonObject, SS_UserBean userBean) {
        if (userInfo_JsonObject.length() > 0) {
            // optInt turns the result into an int, giving 0 when it is missing or cannot be
            // converted.
            userBean.setResult_int(userInfo_JsonObject.optInt("result"));
        }
        return userBean;
    }


}
