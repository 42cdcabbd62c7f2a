/* Stand-in for the chat SDK's EMConnectionListener (the hosted chat service is not available here). */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
