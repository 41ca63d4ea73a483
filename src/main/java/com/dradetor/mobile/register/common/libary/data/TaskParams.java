package com.dradetor.mobile.register.common.libary.data;

import java.util.HashMap;

/**
 * One request for NetworkHelper: the URL, a caller tag, and the form fields that post sends.
 */
public class TaskParams {

    private String urlString;
    private int tag;
    private HashMap<String, String> params = new HashMap<String, String>();

    public TaskParams() {
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * The live map: callers put their form fields straight into it.
     */
    public HashMap<String, String> getParams() {
        return params;
    }
}
