package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布一条动态（分享、状态、心愿、求助）
 */
public class RequestFeedReleaseEvent extends RequestServerHeadByQueryMapEvent {

    //动态类型 FeedEntity.Types 的 code
    private int type;
    //标签 id，0 表示没有选择标签
    private int tagId;
    //版块 id，0 表示不发到版块
    private int boardId;
    private String content;
    //心愿的时间
    private String ext1;
    //心愿的地点
    private String ext2;

    /**
     * Local source of the pictures: one gif path, or a comma-separated list of image paths. It is
     * not sent; the manager turns it into the image field and uploads the files.
     */
    private String shareUrl;

    private boolean gif;

    /**
     * The image field as sent: the sizes of the uploaded images ("640*960,800*600"), or for a gif
     * "w*h*gif/<md5>-<w*h>.gif".
     */
    private String image;

    /**
     * The /timeline/feed form. type is always sent; tagId and boardId only when not 0; content,
     * image, ext1 and ext2 only when set and not empty.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("type", "" + type);
        if (tagId != 0)
            queryMap.put("tagId", "" + tagId);
        if (boardId != 0)
            queryMap.put("boardId", "" + boardId);
        if (content != null && !"".equals(content))
            queryMap.put("content", content);
        if (image != null && !"".equals(image))
            queryMap.put("image", image);
        if (ext1 != null && !"".equals(ext1))
            queryMap.put("ext1", ext1);
        if (ext2 != null && !"".equals(ext2))
            queryMap.put("ext2", ext2);
        return queryMap;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isGif() {
        return gif;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
