/* Stand-in for the chat SDK's message callback (the hosted chat service is not available here): told of each message that reaches the logged-in user. */
package com.easemob.chat;

public interface EMMessageListener {
    void onMessage(EMMessage message);
}
