/* Stand-in for Fetch 2's error (see Fetch). */
package com.tonyodev.fetch2;

/**
 * The library defines many more errors than these two.
 */
public enum Error {
    REQUEST_NOT_SUCCESSFUL(1),
    UNKNOWN_IO_ERROR(2);

    private final int value;

    Error(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
