/* Stand-in for the chat SDK's EMCallBack (the hosted chat service is not available here); see stubs/sdk/com/easemob/chat/ChatService.java. */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
