package com.tordeza.timeschool.manager.message.event;

/**
 * 上传本地的一张动态图并收藏
 */
public class RequestUploadFavoriteGifEvent {

    //本地文件路径
    private String image;

    /**
     * The OSS key the file was uploaded under; null until the manager sets it.
     */
    private String urlKey;

    public RequestUploadFavoriteGifEvent(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }
}
