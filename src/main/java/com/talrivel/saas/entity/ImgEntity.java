package com.talrivel.saas.entity;

import java.util.Map;

/**
 * Answer of an image upload: entity maps each uploaded file's form name to the stored image's
 * path on the server.
 */
public class ImgEntity {

    private boolean success;
    private String message;
    private Map<String, String> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getEntity() {
        return entity;
    }
}
