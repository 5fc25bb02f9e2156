/* Stand-in for Fetch 2's download block (see com.tonyodev.fetch2.Fetch): this stand-in downloads
 * each file in one block and reports none. */
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
