/* Stand-in for Fetch 2's request (see Fetch). */
package com.tonyodev.fetch2;

public class Request {

    final String url;
    final String file;
    private final int id;

    /**
     * The id is derived from the url and the file, so the same pair always has the same id.
     */
    public Request(String url, String file) {
        this.url = url;
        this.file = file;
        this.id = url.hashCode() * 31 + file.hashCode();
    }

    public int getId() {
        return id;
    }

    /**
     * Downloads run in arrival order, up to the concurrent limit; this app asks for one priority.
     */
    public void setPriority(Priority priority) {
    }

    /**
     * Any network is used; this app asks for no other type.
     */
    public void setNetworkType(NetworkType networkType) {
    }
}
