/*
 * Parameter-level handlers that turn one annotated method argument into request data. PARAM and
 * PARAM_MAP write into RequestParams, FILE appends FileParts to a list, and JSON_BODY and
 * FORM_BODY fill a BodyWrapper. Each receives the annotation, the argument value and the target to
 * write into, and every handler except PARAM returns early on a null value.
 */
package com.evrilin.library.energyhttp.core;

import android.text.TextUtils;

import com.evrilin.library.energyhttp.annotation.Body;
import com.evrilin.library.energyhttp.annotation.FileParam;
import com.evrilin.library.energyhttp.annotation.Param;
import com.evrilin.library.energyhttp.annotation.ParamMap;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

public interface IParamAnnotationHandler<T> {

    void handle(Annotation paramAnnotation, Object value, T params);

    IParamAnnotationHandler<RequestParams> PARAM = new IParamAnnotationHandler<RequestParams>() {
        @Override
        public void handle(Annotation annotation, Object value, RequestParams params) {
            Param param = (Param) annotation;
            String name = param.value();
            boolean encode = param.encode();
            String groupBy = param.groupBy();
            String[] ignoreBy = param.ignoreBy();
            if (TextUtils.isEmpty(name)) {
                Utils.error("@Param: param name cannot be empty!");
            }
            // 是否忽略该参数 - start
            String sValue;
            if (value != null) {
                sValue = value.toString();
            } else {
                sValue = null;
            }
            // ignoreBy is matched against the value's string form. The entry "null" drops a null
            // argument, and any other entry drops a non-null argument whose toString equals it.
            // With ignoreBy {"null","0"}, both null and Integer 0 are dropped, while a null value
            // with ignoreBy {"0"} still reaches addOrSet.
            if (sValue == null) {
                for (String iBy : ignoreBy) {
                    if (TextUtils.equals(iBy, "null")) {
                        return;
                    }
                }
            } else {
                for (String iBy : ignoreBy) {
                    // The "null" marker is skipped here, so a non-null value whose text is "null",
                    // such as the String "null", is not dropped by it.
                    if (TextUtils.equals(iBy, "null")) {
                        continue;
                    }
                    if (TextUtils.equals(iBy, sValue)) {
                        return;
                    }
                }
            }
            // 是否忽略该参数 - end
            if (TextUtils.isEmpty(groupBy)) {
                params.addOrSet(name, value, encode);
            } else {
                params.addOrSet(groupBy, name, value, encode);
            }
        }
    };

    IParamAnnotationHandler<RequestParams> PARAM_MAP = new IParamAnnotationHandler<RequestParams>() {
        @Override
        public void handle(Annotation annotation, Object value, RequestParams params) {
            if (value == null) {
                return;
            }
            if (!(value instanceof Map)) {
                Utils.error("@ParamMap: param type must be a sub type of Map!");
            }
            ParamMap paramMap = (ParamMap) annotation;
            String name = paramMap.value();
            boolean encode = paramMap.encode();
            Map map = (Map) value;
            // An empty name merges the map's entries into the top-level params; otherwise the
            // whole map goes under the group with that name.
            if (TextUtils.isEmpty(name)) {
                params.addAll(map, encode);
            } else {
                params.addAll(name, map, encode);
            }
        }
    };

    IParamAnnotationHandler<List<FilePart>> FILE = new IParamAnnotationHandler<List<FilePart>>() {
        @Override
        public void handle(Annotation annotation, Object value, List<FilePart> list) {
            if (value == null) {
                return;
            }
            FileParam file = (FileParam) annotation;
            String name = file.value();
            String fileName = file.fileName();
            if (TextUtils.isEmpty(name)) {
                Utils.error("@Param: param name cannot be empty!");
            }
            // The argument's toString becomes the file path, so any object works as long as its
            // text is a path; an empty string is reported.
            if (value.toString().isEmpty()) {
                Utils.error("@Param: param value cannot be empty!");
            }
            list.add(new FilePart(name, fileName, value.toString()));
        }
    };

    IParamAnnotationHandler<BodyWrapper> JSON_BODY = new IParamAnnotationHandler<BodyWrapper>() {
        @Override
        public void handle(Annotation annotation, Object value, BodyWrapper bodyWrapper) {
            if (value == null) {
                return;
            }
            // A value that Utils.isSupportedBodyType rejects is ignored without an error, which
            // leaves any earlier body in the wrapper.
            if (Utils.isSupportedBodyType(value)) {
                Body body = (Body) annotation;
                // 设置JsonBody
                bodyWrapper.setJsonBody(value);
                bodyWrapper.setEncode(body.encode());
            }
        }
    };

    IParamAnnotationHandler<BodyWrapper> FORM_BODY = new IParamAnnotationHandler<BodyWrapper>() {
        @Override
        public void handle(Annotation annotation, Object value, BodyWrapper bodyWrapper) {
            if (value == null) {
                return;
            }
            if (!(value instanceof Map)) {
                Utils.error("@Body(Form): param type must be a sub type of Map!");
            }
            Body body = (Body) annotation;
            // 设置FormBody
            bodyWrapper.setFormBody((Map<String, Object>) value);
            // Both body handlers write the same encode flag, so when two bodies are handled the
            // last one wins.
            bodyWrapper.setEncode(body.encode());
        }
    };

}
