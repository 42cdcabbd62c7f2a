/*
 * Keeps one shared description of a chat group that merges data from an EMGroup of the EaseMob
 * chat SDK with a recommendation record from the remote layer. initLocalGroupMember creates the
 * shared instance on first use and overwrites every field but mapUser on each call, so any caller
 * still holding the returned object sees the newest group's data.
 */
package com.mx.dordaRo;

import com.easemob.chat.EMGroup;
import com.example.remotedata.find.AttributeFindPersons;
import com.example.remotedata.find.AttributeFindRecommend;
import com.example.remotedata.photos.AttributePhotos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalGroupMember {
	private static LocalGroupMember instance = null;

	public static LocalGroupMember initLocalGroupMember(EMGroup group,
			AttributeFindRecommend recommend) {
		if (instance == null)
			instance = new LocalGroupMember();
		// group and recommend must be non-null; a null member list from the group also makes
		// setMembers throw in addAll.
		instance.setMembers(group.getMembers());
		instance.setMemberMaxCount(group.getMaxUsers());
		instance.setMemberOnly(group.isMembersOnly());
		instance.setGroupId(group.getGroupId());
		instance.setMxGroupName(recommend.getName());
		instance.setInterests(recommend.getInterests());
		instance.setIntro(recommend.getIntro());
		instance.setOwner(recommend.getOwner());
		instance.setPhotoArray(recommend.getPhotos());
		// The recommendation number becomes the string id, for example 42 gives "42".
		instance.setGroupMxId(String.valueOf(recommend.getNo()));
		return instance;
	}

	private ArrayList<String> members;
	private int memberMaxCount;
	private boolean isMemberOnly;
	private String groupId;
	private String MxGroupName;

	/**
	 * Starts empty and is filled only through the map returned by getMapUser; initLocalGroupMember
	 * does not reset it, so entries carry over between groups.
	 */
	private HashMap<String, LocalUser> mapUser;
	private String interests;
	private String intro;
	private AttributeFindPersons owner;
	private ArrayList<AttributePhotos> photoArray;
	private String groupMxId;

	public LocalGroupMember() {
		mapUser = new HashMap<String, LocalUser>();
		this.members = new ArrayList<String>();
		this.photoArray = new ArrayList<AttributePhotos>();
	}

	public ArrayList<String> getMembers() {
		return members;
	}

	/**
	 * Replaces contents in place, so lists returned earlier by getMembers follow the change.
	 */
	public void setMembers(List<String> members) {
		this.members.clear();
		this.members.addAll(members);
	}

	public int getMemberMaxCount() {
		return memberMaxCount;
	}

	public void setMemberMaxCount(int memberMaxCount) {
		this.memberMaxCount = memberMaxCount;
	}

	public boolean isMemberOnly() {
		return isMemberOnly;
	}

	public void setMemberOnly(boolean isMemberOnly) {
		this.isMemberOnly = isMemberOnly;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getMxGroupName() {
		return MxGroupName;
	}

	public void setMxGroupName(String mxGroupName) {
		MxGroupName = mxGroupName;
	}

	public HashMap<String, LocalUser> getMapUser() {
		return mapUser;
	}

	public String getInterests() {
		return interests;
	}

	public void setInterests(String interests) {
		this.interests = interests;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public AttributeFindPersons getOwner() {
		return owner;
	}

	public void setOwner(AttributeFindPersons owner) {
		this.owner = owner;
	}

	public ArrayList<AttributePhotos> getPhotoArray() {
		return photoArray;
	}

	/**
	 * A null photos argument simply leaves the list empty.
	 */
	public void setPhotoArray(ArrayList<AttributePhotos> photos) {
		photoArray.clear();
		if (photos != null)
			photoArray.addAll(photos);
	}

	public String getGroupMxId() {
		return groupMxId;
	}

	public void setGroupMxId(String groupMxId) {
		this.groupMxId = groupMxId;
	}
}
