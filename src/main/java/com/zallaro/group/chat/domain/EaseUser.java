/*
 * Chat contact for display that adds avatar and initial-letter fields to EMContact, compares and
 * hashes users by username alone, and prints the nickname when one is set, otherwise the username.
 */
package com.zallaro.group.chat.domain;

import com.hyphenate.chat.EMContact;

/**
 * UI显示用户实体
 * 
 */
public class EaseUser extends EMContact{

    protected String avatar;
    
    protected String initialLetter;
    
    
    public EaseUser(String username){
        this.username = username;
    }
    
    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof EaseUser)){
            return false;
        }
        // Two instances with the same username are equal even if nick or avatar differ, and
        // hashCode uses the same key, so the two stay consistent.
        return getUsername().equals(((EaseUser) o).getUsername());
    }
    
    @Override
    public int hashCode() {
        return getUsername().hashCode() * 17;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
    
    @Override
    public String toString() {
        if(nick == null){
            return username;
        }
        return nick;
    }

}
