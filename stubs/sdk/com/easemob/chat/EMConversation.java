/* Stand-in for the chat SDK's EMConversation: one user's messages with another user or in a group, as ChatService keeps them (the hosted chat service is not available here). */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    final String userName;
    final boolean group;
    final List<EMMessage> messages = new ArrayList<EMMessage>();
    int unread;

    EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    /** The other user's name, or the group's id. */
    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    public List<EMMessage> getAllMessages() {
        synchronized (ChatService.class) {
            return new ArrayList<EMMessage>(messages);
        }
    }

    public EMMessage getLastMessage() {
        synchronized (ChatService.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadMsgCount() {
        synchronized (ChatService.class) {
            return unread;
        }
    }

    public void resetUnreadMsgCount() {
        synchronized (ChatService.class) {
            unread = 0;
        }
    }
}
