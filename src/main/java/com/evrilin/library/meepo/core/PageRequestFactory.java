/*
 * Links the Page behaviour to PageRequest: an entry matched to a page route becomes a PageRequest
 * built from the entry and its route.
 */
package com.evrilin.library.meepo.core;

import com.evrilin.library.meepo.annotation.Page;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.client.Request;

import java.lang.annotation.Annotation;

public class PageRequestFactory implements RequestFactory {

    @Override
    public Class<? extends Annotation> behavior() {
        return Page.class;
    }

    @Override
    public Request create(Entry entry, Route route) {
        return new PageRequest(entry, route);
    }
}
