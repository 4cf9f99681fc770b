package com.garrario.template.gj.entity;

/**
 * 圈子回复: one reply to a circle post, as reply_list gives it.
 */
public class CommentRepleEntity {
    /**
     * All four are text as given, reply_time included; nothing here parses them.
     */
    private String user_icon, nickname, reply_time, content;

    public String getUser_icon() {
        return user_icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getContent() {
        return content;
    }
}
