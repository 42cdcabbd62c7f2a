/* Stand-in for the chat SDK's EMGroupManager: the client side of ChatService's groups (the hosted chat service is not available here). */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /**
     * Creates a group on the service side, as the app's own server does when one of its users
     * creates a group; the owner is its first member.
     */
    public EMGroup createGroup(String owner, String groupName, String[] members, boolean membersOnly, int maxUsers)
            throws EaseMobException {
        synchronized (ChatService.class) {
            EMGroup group = new EMGroup(ChatService.newGroupId(), groupName, owner, membersOnly, maxUsers);
            group.members.add(owner);
            ChatService.groups.put(group.groupId, group);
            addMembers(group, members);
            return group;
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        synchronized (ChatService.class) {
            return ChatService.group(groupId);
        }
    }

    /** Only a group that is not members-only can be joined without approval. */
    public void joinGroup(String groupId) throws EaseMobException {
        synchronized (ChatService.class) {
            String me = ChatService.currentUser();
            EMGroup group = ChatService.group(groupId);
            if (group.membersOnly) {
                throw new EaseMobException(ChatService.ERROR_NO_PERMISSION, "this group takes members by approval only");
            }
            addMembers(group, new String[] { me });
        }
    }

    /** Leaves a request for the owner of a members-only group. */
    public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
        synchronized (ChatService.class) {
            String me = ChatService.currentUser();
            ChatService.group(groupId);
            Map<String, String> requests = ChatService.applications.get(groupId);
            if (requests == null) {
                requests = new LinkedHashMap<String, String>();
                ChatService.applications.put(groupId, requests);
            }
            requests.put(me, reason == null ? "" : reason);
        }
    }

    /** The owner adds users straight in. */
    public void addUsersToGroup(String groupId, String[] usernames) throws EaseMobException {
        synchronized (ChatService.class) {
            addMembers(ownedGroup(groupId), usernames);
        }
    }

    /** A member invites users; the service takes them in as members. */
    public void inviteUser(String groupId, String[] usernames, String reason) throws EaseMobException {
        synchronized (ChatService.class) {
            EMGroup group = ChatService.group(groupId);
            if (!group.members.contains(ChatService.currentUser())) {
                throw new EaseMobException(ChatService.ERROR_NO_PERMISSION, "only members can invite");
            }
            addMembers(group, usernames);
        }
    }

    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        synchronized (ChatService.class) {
            EMGroup group = ownedGroup(groupId);
            if (username.equals(group.owner) || !group.members.remove(username)) {
                throw new EaseMobException(ChatService.ERROR_NOT_FOUND, "not a member that can be removed: " + username);
            }
        }
    }

    /** The owner dismisses the group; any other member leaves it. */
    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        synchronized (ChatService.class) {
            String me = ChatService.currentUser();
            EMGroup group = ChatService.group(groupId);
            if (me.equals(group.owner)) {
                ChatService.groups.remove(groupId);
                ChatService.applications.remove(groupId);
            } else if (!group.members.remove(me)) {
                throw new EaseMobException(ChatService.ERROR_NOT_FOUND, "not a member of group " + groupId);
            }
        }
    }

    /** Everything lives in ChatService's memory already, so there is nothing to load. */
    public void loadAllGroups() {
    }

    private static EMGroup ownedGroup(String groupId) throws EaseMobException {
        EMGroup group = ChatService.group(groupId);
        if (!ChatService.currentUser().equals(group.owner)) {
            throw new EaseMobException(ChatService.ERROR_NO_PERMISSION, "only the owner can do this");
        }
        return group;
    }

    private static void addMembers(EMGroup group, String[] usernames) throws EaseMobException {
        for (String username : usernames == null ? new String[0] : usernames) {
            ChatService.checkUser(username);
            if (!group.members.contains(username)) {
                if (group.members.size() >= group.maxUsers) {
                    throw new EaseMobException(ChatService.ERROR_NO_PERMISSION, "the group is full");
                }
                group.members.add(username);
            }
        }
    }
}
