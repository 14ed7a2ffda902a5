// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: headers and body of a request.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    public final Map<String, String> headers = new LinkedHashMap<String, String>();
    public final Map<String, File> files = new LinkedHashMap<String, File>();
    public HttpEntity bodyEntity;

    public void addHeader(String name, String value) {
        // A second header of the same name replaces the first here; xUtils 2 keeps both.
        headers.put(name, value);
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** A File parameter makes the body multipart/form-data. */
    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }
}
