/*
 * Wraps a value in a WeakReference so holding it does not keep it alive; getReferent returns null
 * once collected, and subclasses decide validity.
 */
package com.syritra.yiban.baselibrary.reference.weakreference;

import java.lang.ref.WeakReference;

public abstract class BaseWeakReference<T> {
    protected WeakReference<T> reference;

    public BaseWeakReference(T reference) {
        this.reference = new WeakReference<>(reference);
    }

    public T getReferent() {
        return reference.get();
    }

    /**
     * 判断WeakReference中的内容是否生效
     */
    public abstract boolean isReferentValid();
}
