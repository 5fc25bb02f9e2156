/*
 * Outcome callback that UnzipTask calls once, with onComplete on success or onError on failure.
 */
package com.tallanex.gun.mod.utils;

public interface OnProcessCompleteListener {
        void onComplete();
        void onError();
}
