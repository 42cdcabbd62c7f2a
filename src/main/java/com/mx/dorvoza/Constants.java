package com.mx.dorvoza;

import com.example.httpclient.HttpClient;
import com.example.mx_app.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of the people filter, and the text of each identity.
 */
public class Constants {
	/** Each gender option's view id, none chosen. */
	public static final Map<Integer, Boolean> FILTER_GENDER_ORI = new HashMap<Integer, Boolean>();
	/** The gender each option filters on; "all" filters on none. */
	public static final Map<Integer, String> FILTER_GENDER_CONTENT = new HashMap<Integer, String>();
	/** Each identity option's view id, none chosen. */
	public static final Map<Integer, Boolean> FILTER_USERID_ORI = new HashMap<Integer, Boolean>();
	/** The identity each option filters on; "all" filters on none. */
	public static final Map<Integer, String> FILTER_ID_CONTENT = new HashMap<Integer, String>();

	static {
		FILTER_GENDER_CONTENT.put(R.id.textGenderAll, null);
		FILTER_GENDER_CONTENT.put(R.id.textGenderMale, HttpClient.MAN);
		FILTER_GENDER_CONTENT.put(R.id.textGenderFemale, HttpClient.WOMAN);
		FILTER_ID_CONTENT.put(R.id.textUserIdAll, null);
		FILTER_ID_CONTENT.put(R.id.textUserIdHobby, HttpClient.ID_HOBBY);
		FILTER_ID_CONTENT.put(R.id.textUserIdCoach, HttpClient.ID_COACH);
		FILTER_ID_CONTENT.put(R.id.textUserIdService, HttpClient.ID_SERVICE_NUM);
		for (Integer id : FILTER_GENDER_CONTENT.keySet()) {
			FILTER_GENDER_ORI.put(id, false);
		}
		for (Integer id : FILTER_ID_CONTENT.keySet()) {
			FILTER_USERID_ORI.put(id, false);
		}
	}

	/** The text of each identity, indexed by the identity (0 hobby, 1 coach, 2 service). */
	public static final int[] IDENTITY_RES = { R.string.identity_hobby, R.string.identity_coach,
			R.string.identity_service };
}
