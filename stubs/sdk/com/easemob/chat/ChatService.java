/*
 * Stand-in for the hosted chat service behind the chat SDK, which can't be had here: a small
 * working replacement kept in memory and shared by everything in one process. It keeps the
 * accounts, who is logged in on this device, contacts and friend invitations, and groups.
 * EMChatManager, EMContactManager and EMGroupManager are its client side.
 */
package com.easemob.chat;

import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class ChatService {
    static final int ERROR_USER_EXISTS = -1015;
    static final int ERROR_INVALID_INPUT = -1002;
    static final int ERROR_USER_NOT_FOUND = -1003;
    static final int ERROR_WRONG_PASSWORD = -1004;
    static final int ERROR_NOT_LOGGED_IN = -1005;
    static final int ERROR_NOT_FOUND = -1006;
    static final int ERROR_NO_PERMISSION = -1007;

    static final Map<String, String> passwords = new LinkedHashMap<String, String>();
    static final Map<String, TreeSet<String>> contacts = new LinkedHashMap<String, TreeSet<String>>();
    /** invitee -> (inviter -> reason) */
    static final Map<String, Map<String, String>> invitations = new LinkedHashMap<String, Map<String, String>>();
    static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    /** group id -> (applicant -> reason) */
    static final Map<String, Map<String, String>> applications = new LinkedHashMap<String, Map<String, String>>();
    static final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    /** user -> (other user or group id -> conversation) */
    static final Map<String, Map<String, EMConversation>> conversations = new LinkedHashMap<String, Map<String, EMConversation>>();
    static final List<EMMessageListener> messageListeners = new ArrayList<EMMessageListener>();
    static String currentUser;
    private static int nextGroupId = 1;

    static String currentUser() throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException(ERROR_NOT_LOGGED_IN, "not logged in");
        }
        return currentUser;
    }

    static void checkUser(String username) throws EaseMobException {
        if (!passwords.containsKey(username)) {
            throw new EaseMobException(ERROR_USER_NOT_FOUND, "user not found: " + username);
        }
    }

    static TreeSet<String> contactsOf(String username) {
        TreeSet<String> set = contacts.get(username);
        if (set == null) {
            set = new TreeSet<String>();
            contacts.put(username, set);
        }
        return set;
    }

    static Map<String, String> invitationsTo(String username) {
        Map<String, String> map = invitations.get(username);
        if (map == null) {
            map = new LinkedHashMap<String, String>();
            invitations.put(username, map);
        }
        return map;
    }

    static EMGroup group(String groupId) throws EaseMobException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException(ERROR_NOT_FOUND, "group not found: " + groupId);
        }
        return group;
    }

    static Map<String, EMConversation> conversationsOf(String username) {
        Map<String, EMConversation> map = conversations.get(username);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            conversations.put(username, map);
        }
        return map;
    }

    static EMConversation conversation(String owner, String id, boolean group) {
        EMConversation conversation = conversationsOf(owner).get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, group);
            conversationsOf(owner).put(id, conversation);
        }
        return conversation;
    }

    static String newGroupId() {
        return String.valueOf(nextGroupId++);
    }
}
