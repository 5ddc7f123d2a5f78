/*
 * Gson deserializer that chooses the concrete login bean type by looking at the incoming JSON.
 * deserialize delegates to parseLoginBean, which re-serializes the element to a string and parses
 * it again through GsonUtil as either BasicLoginInfoBean or BasicUserBean.
 */
package com.syritra.yiban.GsonAdapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.syritra.yiban.common.bean.BaseLoginBean;
import com.syritra.yiban.common.bean.BasicLoginInfoBean;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.utils.GsonUtil;

import java.lang.reflect.Type;

public class LoginAdapter implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseLoginBean(json, typeOfT, context);
    }

    public BaseLoginBean parseLoginBean(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Input that is not a JSON object (an array, a primitive or JSON null) skips both branches
        // and returns this empty default bean, not null.
        BaseLoginBean baseLoginBean = new BaseLoginBean();
        if (json.isJsonObject()){
            // Only the presence of a "token" key decides the type; its value is never inspected.
            if (json.getAsJsonObject().has("token")){
                baseLoginBean = GsonUtil.fromJson(json.toString(),BasicLoginInfoBean.class);
            }else {
                baseLoginBean = GsonUtil.fromJson(json.toString(),BasicUserBean.class);
            }
        }
        return baseLoginBean;
    }

}
