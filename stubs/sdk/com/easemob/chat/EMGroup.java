/* Stand-in for the chat SDK's EMGroup, a group as ChatService keeps it (the hosted chat service is not available here). */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    final String groupId;
    final String groupName;
    final String owner;
    final List<String> members = new ArrayList<String>();
    final boolean membersOnly;
    final int maxUsers;

    EMGroup(String groupId, String groupName, String owner, boolean membersOnly, int maxUsers) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.membersOnly = membersOnly;
        this.maxUsers = maxUsers;
    }

    public String getGroupId() {
        return groupId;
    }

    /** The owner comes first. */
    public List<String> getMembers() {
        synchronized (ChatService.class) {
            return new ArrayList<String>(members);
        }
    }

    public boolean isMembersOnly() {
        return membersOnly;
    }

    public int getMaxUsers() {
        return maxUsers;
    }
}
