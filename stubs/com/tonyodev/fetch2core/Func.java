/* Stand-in for Fetch 2's callback type (see com.tonyodev.fetch2.Fetch). */
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
