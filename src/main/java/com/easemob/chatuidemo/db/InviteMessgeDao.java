package com.easemob.chatuidemo.db;

import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * The invitations the logged-in user has received and not yet answered, as the chat service holds
 * them.
 */
public class InviteMessgeDao {
	/** Empty when no one is logged in to the chat service. */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		try {
			for (String from : EMContactManager.getInstance().getInvitationsFrom()) {
				messages.add(new InviteMessage(from, null));
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return messages;
	}
}
