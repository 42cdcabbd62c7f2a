/* Stand-in for the chat SDK's EMChatManager: the client side of ChatService (the hosted chat service is not available here). */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    public static EMChatManager getInstance() {
        return instance;
    }

    public void createAccountOnServer(String username, String password) throws EaseMobException {
        synchronized (ChatService.class) {
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                throw new EaseMobException(ChatService.ERROR_INVALID_INPUT, "username and password are required");
            }
            if (ChatService.passwords.containsKey(username)) {
                throw new EaseMobException(ChatService.ERROR_USER_EXISTS, "user already exists: " + username);
            }
            ChatService.passwords.put(username, password);
        }
    }

    /** Answers on a thread of its own, as the service does. */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            public void run() {
                List<EMConnectionListener> listeners;
                synchronized (ChatService.class) {
                    String stored = ChatService.passwords.get(username);
                    if (stored == null) {
                        callback.onError(ChatService.ERROR_USER_NOT_FOUND, "user not found: " + username);
                        return;
                    }
                    if (!stored.equals(password)) {
                        callback.onError(ChatService.ERROR_WRONG_PASSWORD, "wrong password");
                        return;
                    }
                    ChatService.currentUser = username;
                    listeners = new ArrayList<EMConnectionListener>(ChatService.connectionListeners);
                }
                callback.onSuccess();
                for (EMConnectionListener l : listeners) {
                    l.onConnected();
                }
            }
        }).start();
    }

    public void logout(final EMCallBack callback) {
        new Thread(new Runnable() {
            public void run() {
                synchronized (ChatService.class) {
                    ChatService.currentUser = null;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }).start();
    }

    public String getCurrentUser() {
        synchronized (ChatService.class) {
            return ChatService.currentUser;
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        synchronized (ChatService.class) {
            ChatService.connectionListeners.add(listener);
        }
    }

    public List<String> getContactUserNames() throws EaseMobException {
        synchronized (ChatService.class) {
            return new ArrayList<String>(ChatService.contactsOf(ChatService.currentUser()));
        }
    }

    /** Accepting makes the two users each other's contacts. */
    public void acceptInvitation(String username) throws EaseMobException {
        synchronized (ChatService.class) {
            String me = ChatService.currentUser();
            takeInvitation(me, username);
            ChatService.contactsOf(me).add(username);
            ChatService.contactsOf(username).add(me);
        }
    }

    public void refuseInvitation(String username) throws EaseMobException {
        synchronized (ChatService.class) {
            takeInvitation(ChatService.currentUser(), username);
        }
    }

    private static void takeInvitation(String me, String from) throws EaseMobException {
        if (ChatService.invitationsTo(me).remove(from) == null) {
            throw new EaseMobException(ChatService.ERROR_NOT_FOUND, "no invitation from " + from);
        }
    }

    /** Everything lives in ChatService's memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        synchronized (ChatService.class) {
            ChatService.messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        synchronized (ChatService.class) {
            ChatService.messageListeners.remove(listener);
        }
    }

    /**
     * Sends a text from the logged-in user to another user, or to every other member of a group.
     * The message lands in the sender's conversation and, unread, in each recipient's; listeners
     * hear of it when a recipient is the user logged in here.
     */
    public void sendTextMessage(String to, boolean toGroup, String text) throws EaseMobException {
        List<EMMessageListener> listeners;
        EMMessage message;
        boolean reachesCurrentUser = false;
        synchronized (ChatService.class) {
            String me = ChatService.currentUser();
            List<String> recipients = new ArrayList<String>();
            if (toGroup) {
                EMGroup group = ChatService.group(to);
                if (!group.members.contains(me)) {
                    throw new EaseMobException(ChatService.ERROR_NO_PERMISSION, "not a member of group " + to);
                }
                recipients.addAll(group.members);
                recipients.remove(me);
            } else {
                ChatService.checkUser(to);
                recipients.add(to);
            }
            message = new EMMessage(me, to, toGroup, text);
            ChatService.conversation(me, to, toGroup).messages.add(message);
            for (String recipient : recipients) {
                EMConversation conversation = ChatService.conversation(recipient, toGroup ? to : me, toGroup);
                conversation.messages.add(message);
                conversation.unread++;
                reachesCurrentUser |= recipient.equals(ChatService.currentUser);
            }
            listeners = new ArrayList<EMMessageListener>(ChatService.messageListeners);
        }
        if (reachesCurrentUser) {
            for (EMMessageListener l : listeners) {
                l.onMessage(message);
            }
        }
    }

    /** The logged-in user's conversation with a user or in a group, made empty when there is none. */
    public EMConversation getConversation(String userName, boolean group) throws EaseMobException {
        synchronized (ChatService.class) {
            return ChatService.conversation(ChatService.currentUser(), userName, group);
        }
    }

    /** The logged-in user's conversations, newest first; none when nobody is logged in. */
    public List<EMConversation> getAllConversations() {
        synchronized (ChatService.class) {
            List<EMConversation> all = new ArrayList<EMConversation>();
            if (ChatService.currentUser != null) {
                for (EMConversation c : ChatService.conversationsOf(ChatService.currentUser).values()) {
                    if (!c.messages.isEmpty()) {
                        all.add(0, c);
                    }
                }
                all.sort((a, b) -> Long.compare(b.getLastMessage().msgTime, a.getLastMessage().msgTime));
            }
            return all;
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation c : getAllConversations()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }
}
