/* Stand-in for the Storage library (com.snatik.storage), which no registry here serves: this app
 * only creates one. */
package com.snatik.storage;

import android.content.Context;

public class Storage {

    public Storage(Context context) {
    }
}
