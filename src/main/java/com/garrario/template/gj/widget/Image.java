package com.garrario.template.gj.widget;

import java.io.Serializable;

/**
 * A picture to preview: type 0 a local file, 1 a web address, at path.
 */
public class Image implements Serializable {
    private int type;
    private String path;

    /**
     * Stored as given, with no check that the value is 0 or 1.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
