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
}
