/*
 * Common status carrier for server replies; subclasses inherit status, and isFailed treats a null
 * reply or any status other than 200 as failure.
 */
package com.obvolin.xuerenmusic.model;

/**
 * Base response.
 */
public class BaseResponse {

    public int status;

    public static boolean isFailed(BaseResponse resp) {
        if (resp == null) {
            return true;
        } else if (resp.getStatus() != 200) {
            return true;
        } else {
            return false;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
