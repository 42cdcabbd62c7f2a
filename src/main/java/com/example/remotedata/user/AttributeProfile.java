/*
 * Extends the basic user record with profile details (birthday, identity, address, target, skill,
 * interests, often), each read through a plain getter with no setters here.
 */
package com.example.remotedata.user;

public class AttributeProfile extends AttributeUser{
	private String birthday;
	private int identity;
	private String address;
	private String target;
	private String skill;
	private String interests;
	private String often;
	public String getBirthday(){
		return birthday;
	}
	public int getIdentity(){
		return identity;
	}
	public String getAddress(){
		return address;
	}
	public String getTarget(){
		return target;
	}
	public String getSkill(){
		return skill;
	}
	public String getInterests(){
		return interests;
	}
	public String getOften(){
		return often;
	}

}
