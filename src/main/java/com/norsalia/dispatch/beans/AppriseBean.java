/*
 * Holds one rating's data as plain strings, with getters and setters and no logic.
 */
package com.norsalia.dispatch.beans;

/**
 * One rating of the rider, by a user or by a shop.
 */
public class AppriseBean {

    private String name;//评价人（用户或商家）
    private String headPortrait;
    /**
     * The score and creation time are kept as text as received, and nothing here parses or checks
     * them.
     */
    private String score;
    private String content;
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
