/*
 * Method-level annotation handlers: each one casts the annotation to its own type and writes what
 * it declares into a MethodVisitor. GET and POST set the HTTP method and relative URL, BASE_URL
 * sets the base URL, and HEADERS and IGNORE_HEADERS record static and ignored headers. The caller
 * must pair each handler with its own annotation type, because every cast throws
 * ClassCastException otherwise.
 */
package com.evrilin.library.energyhttp.core;

import android.text.TextUtils;

import com.evrilin.library.energyhttp.annotation.BaseUrl;
import com.evrilin.library.energyhttp.annotation.Get;
import com.evrilin.library.energyhttp.annotation.Headers;
import com.evrilin.library.energyhttp.annotation.IgnoreHeaders;
import com.evrilin.library.energyhttp.annotation.Post;

import java.lang.annotation.Annotation;

public interface IMethodAnnotationHandler {

    void handle(Annotation methodAnnotation, MethodVisitor<?> methodVisitor);

    IMethodAnnotationHandler POST = new IMethodAnnotationHandler() {
        @Override
        public void handle(Annotation annotation, MethodVisitor<?> methodVisitor) {
            Post post = (Post) annotation;
            methodVisitor.setHttpMethod(HttpMethod.POST);
            methodVisitor.setRelativeUrl(post.value());
            // POST also records whether the body goes out as JSON; GET leaves that setting alone.
            methodVisitor.setJsonBody(post.isJsonBody());
        }
    };

    IMethodAnnotationHandler BASE_URL = new IMethodAnnotationHandler() {
        @Override
        public void handle(Annotation annotation, MethodVisitor<?> methodVisitor) {
            BaseUrl baseUrl = (BaseUrl) annotation;
            String baseUrlValue = baseUrl.value();
            // An empty value is skipped, so the visitor's current base URL stays in place.
            if (!TextUtils.isEmpty(baseUrlValue)) {
                methodVisitor.setBaseUrl(baseUrlValue);
            }
        }
    };

    IMethodAnnotationHandler GET = new IMethodAnnotationHandler() {
        @Override
        public void handle(Annotation annotation, MethodVisitor<?> methodVisitor) {
            Get get = (Get) annotation;
            methodVisitor.setHttpMethod(HttpMethod.GET);
            methodVisitor.setRelativeUrl(get.value());
        }
    };

    IMethodAnnotationHandler HEADERS = new IMethodAnnotationHandler() {
        @Override
        public void handle(Annotation annotation, MethodVisitor<?> methodVisitor) {
            Headers headers = (Headers) annotation;
            String[] array = headers.value();
            if (array.length == 0) {
                return;
            }
            for (String header : array) {
                String[] pair = header.split("[:]");
                if (pair.length == 2) {
                    methodVisitor.addStaticHeader(pair[0], pair[1]);
                }
            }
        }
    };

    IMethodAnnotationHandler IGNORE_HEADERS = new IMethodAnnotationHandler() {
        @Override
        public void handle(Annotation annotation, MethodVisitor<?> methodVisitor) {
            IgnoreHeaders ignoreHeaders = (IgnoreHeaders) annotation;
            String[] array = ignoreHeaders.value();
            if (array.length == 0) {
                return;
            }
            for (String header : array) {
                // Empty names are skipped; the others go to the visitor through addIgnoredHeader.
                if (!header.isEmpty()) {
                    methodVisitor.addIgnoredHeader(header);
                }
            }
        }
    };

}
