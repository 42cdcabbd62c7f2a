/* Stand-in for the chat SDK's EMContactManager: the client side of ChatService (the hosted chat service is not available here). */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    /** Sends a friend invitation; the two become contacts when the other user accepts it. */
    public void addContact(String username, String reason) throws EaseMobException {
        synchronized (ChatService.class) {
            String me = ChatService.currentUser();
            ChatService.checkUser(username);
            if (username.equals(me)) {
                throw new EaseMobException(ChatService.ERROR_INVALID_INPUT, "can't add yourself");
            }
            ChatService.invitationsTo(username).put(me, reason == null ? "" : reason);
        }
    }

    /** Who invited the logged-in user and is still waiting for an answer, in the order they asked. */
    public List<String> getInvitationsFrom() throws EaseMobException {
        synchronized (ChatService.class) {
            return new ArrayList<String>(ChatService.invitationsTo(ChatService.currentUser()).keySet());
        }
    }

    public void deleteContact(String username) throws EaseMobException {
        synchronized (ChatService.class) {
            String me = ChatService.currentUser();
            if (!ChatService.contactsOf(me).remove(username)) {
                throw new EaseMobException(ChatService.ERROR_NOT_FOUND, "not a contact: " + username);
            }
            ChatService.contactsOf(username).remove(me);
        }
    }
}
