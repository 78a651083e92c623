/*
 * Cached upload credential; expireTime is in seconds, as QiniuUploader multiplies it by 1000.
 */
package com.obvolin.xuerenmusic.upload;

/**
 * 上传到七牛服务器的token
 */
public class UploadToken {
    public String token;
    public int expireTime;
}
