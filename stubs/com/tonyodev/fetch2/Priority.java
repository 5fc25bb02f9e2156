/* Stand-in for Fetch 2's request priority (see Fetch). */
package com.tonyodev.fetch2;

public enum Priority {
    /**
     * Only HIGH here; the library also has LOW and NORMAL.
     */
    HIGH
}
