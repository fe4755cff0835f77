/*
 * Links the Action behaviour to plain Request objects: an entry matched to an action route becomes
 * a Request built from the entry and its route.
 */
package com.evrilin.library.meepo.core;

import com.evrilin.library.meepo.annotation.Action;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.client.Request;

import java.lang.annotation.Annotation;

public class ActionRequestFactory implements RequestFactory {

    @Override
    public Class<? extends Annotation> behavior() {
        return Action.class;
    }

    @Override
    public Request create(Entry entry, Route route) {
        return new Request(entry, route);
    }
}
