package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * Another user's phone on the chat stand-in: it acts as that user while the app's device stays
 * logged in as its own, and the app hears of what reaches it.
 */
public class OtherDevice {
    private final String user;

    public OtherDevice(String user) {
        this.user = user;
    }

    private interface Action {
        void run() throws EaseMobException;
    }

    private void as(Action action) throws EaseMobException {
        String here;
        synchronized (ChatService.class) {
            here = ChatService.currentUser;
            ChatService.currentUser = user;
        }
        try {
            action.run();
        } finally {
            synchronized (ChatService.class) {
                ChatService.currentUser = here;
            }
        }
    }

    /** Sends a text; the app's device hears of it when its user is among the recipients. */
    public void send(String to, boolean toGroup, String text) throws EaseMobException {
        as(() -> EMChatManager.getInstance().sendTextMessage(to, toGroup, text));
        List<EMMessageListener> listeners;
        EMMessage message;
        synchronized (ChatService.class) {
            listeners = new ArrayList<EMMessageListener>(ChatService.messageListeners);
            message = ChatService.conversation(user, to, toGroup).getLastMessage();
        }
        for (EMMessageListener l : listeners) {
            l.onMessage(message);
        }
    }

    public void invite(String to) throws EaseMobException {
        as(() -> EMContactManager.getInstance().addContact(to, "hi"));
    }

    public void accept(String from) throws EaseMobException {
        as(() -> EMChatManager.getInstance().acceptInvitation(from));
    }

    /** The texts of this user's conversation with a user or in a group. */
    public List<String> texts(String with, boolean group) {
        List<String> texts = new ArrayList<String>();
        synchronized (ChatService.class) {
            for (EMMessage m : ChatService.conversation(user, with, group).getAllMessages()) {
                texts.add(m.getText());
            }
        }
        return texts;
    }

    public List<String> invitations() throws EaseMobException {
        List<String> from = new ArrayList<String>();
        as(() -> from.addAll(EMContactManager.getInstance().getInvitationsFrom()));
        return from;
    }
}
