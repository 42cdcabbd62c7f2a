/* Stand-in for the chat SDK's EMMessage, a text message as ChatService keeps it (the hosted chat service is not available here). */
package com.easemob.chat;

public class EMMessage {
    final String from;
    final String to;
    final boolean toGroup;
    final String text;
    final long msgTime;

    EMMessage(String from, String to, boolean toGroup, String text) {
        this.from = from;
        this.to = to;
        this.toGroup = toGroup;
        this.text = text;
        this.msgTime = System.currentTimeMillis();
    }

    public String getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
