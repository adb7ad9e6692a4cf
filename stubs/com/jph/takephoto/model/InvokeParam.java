/*
 * Stand-in for the held call of the outside library com.jph.takephoto (InvokeParam), which is not
 * served here: one TakePhoto call (method and arguments on the real TakePhoto) that waits for a
 * permission answer.
 */
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private Object target;
    private Method method;
    private Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
