/*
 * Weakly holds an Android Context and reports it valid only while it is still reachable and, when
 * it is an Activity, not finishing.
 */
package com.syritra.yiban.baselibrary.reference.weakreference;

import android.app.Activity;
import android.content.Context;

public class WeakReferenceContext extends BaseWeakReference<Context> {

    public WeakReferenceContext(Context reference) {
        super(reference);
    }

    @Override
    public boolean isReferentValid() {
        return isContextAlive(getContext());
    }

    private boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        // Non-Activity contexts count as alive whenever they are still reachable.
        return !(context instanceof Activity)
                || !((Activity)context).isFinishing();
    }

    public Context getContext() {
        return getReferent();
    }

}
