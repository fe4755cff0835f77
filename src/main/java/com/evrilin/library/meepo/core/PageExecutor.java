/*
 * Opens the screen behind a Page route. A resolved route method's return value serves as the
 * Intent. When there is no method, or it returns null or fails, an explicit Intent to the owner
 * class is built and filled from the entry. An Activity context starts it for a result; any other
 * context starts it in a new task.
 */
package com.evrilin.library.meepo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrilin.library.meepo.Logger;
import com.evrilin.library.meepo.annotation.Page;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.client.Request;
import com.evrilin.library.meepo.server.Executor;
import com.evrilin.library.meepo.server.Response;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class PageExecutor implements Executor {

    @Override
    public boolean isExecutable(Class<? extends Annotation> behavior) {
        return behavior == Page.class;
    }

    @Override
    public Response execute(Request request) {
        PageRequest req = (PageRequest) request;
        Entry entry = req.getEntry();
        Route route = req.getRoute();
        Context context = req.getContext();
        int requestCode = req.getRequestCode();
        Class owner = route.getOwner();
        Method method = route.getMethod();
        Intent intent = null;
        if (method != null) {
            Logger.d("Page method found: " + route.getMethodName() + ", owner: " + owner.getName());
            try {
                Object result = method.invoke(null, context, entry);
                if (result != null) {
                    // A non-Intent result throws here and is caught below, which falls back to the
                    // owner class.
                    intent = (Intent) result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (intent == null) {
            Logger.d("Page found: " + owner.getName());
            intent = new Intent(context, owner);
            entry.into(intent);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return new Response(request, true);
    }
}
