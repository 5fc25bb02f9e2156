/* Stand-in for Fetch 2's network type (see Fetch). */
package com.tonyodev.fetch2;

public enum NetworkType {
    /**
     * Only ALL here; the library also offers WIFI_ONLY.
     */
    ALL
}
