/*
 * Holds one user's profile, session token and location-related fields as a mutable bean that
 * Android can pass between components in a Parcel. Each static copyUser overload builds a new
 * instance from a different remote record type. Each fills only the fields that type supplies and
 * leaves the rest at their defaults, and three of them also derive isBindMobile from the mobile
 * string. writeToParcel and the Parcel constructor, reached through CREATOR, must keep the same
 * field order, because a Parcel is read back by position.
 */
package com.mx.dordaRo;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.remotedata.find.AttributeFindPersons;
import com.example.remotedata.find.AttributeFindServices;
import com.example.remotedata.user.AttributeProfile;
import com.example.remotedata.user.AttributeUser;
import com.example.remotedata.user.MxUser;

/**
 * 代表本地用户的数据
 *
 */
public class LocalUser implements Parcelable {
	private int Age;
	private String Avatar;
	private int Code;
	private int Gender;
	private String Messgae;
	private int Mxid;
	private String name;
	private String Signature;
	private String Tocken;
	private String birthday;
	/**
	 * Fixed at three slots: setTags copies into this array instead of replacing it, so its length
	 * never changes and the Parcel constructor can read into it in place.
	 */
	private int[] tags = new int[3];
	
	private String address;
	private String target;
	private String often;
	private String skill;
	private String interests;
	private int identity;
	private String mobile;
	private boolean isBindMobile;
	private double distance;

	@Override
	public String toString() {
		// Shows only the core fields plus identity and birthday; address, mobile, distance and the
		// tags are left out.
		return "User [Age=" + Age + ", Avatar=" + Avatar + ", Code=" + Code + ", Gender=" + Gender + ", Messgae=" + Messgae + ", Mxid=" + Mxid + ", name=" + name + ", Signature=" + Signature + ", Tocken=" + Tocken + ", inentity=" + identity + ", birthday=" + birthday + "]";
	}

	public LocalUser() {

	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getAge() {
		return Age;
	}

	public void setAge(int age) {
		Age = age;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		Gender = gender;
	}

	public String getMessage() {
		return Messgae;
	}

	public void setMessgae(String messgae) {
		Messgae = messgae;
	}

	public int getMxid() {
		return Mxid;
	}

	public void setMxid(int mxid) {
		Mxid = mxid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}

	public String getTocken() {
		return Tocken;
	}

	public void setTocken(String tocken) {
		Tocken = tocken;
	}

	/**
	 * Copies element by element into the existing three-slot array. A shorter array leaves the
	 * trailing entries as they were, so {5} turns {1,2,3} into {5,2,3}. A longer array makes
	 * System.arraycopy throw IndexOutOfBoundsException, and null throws NullPointerException at
	 * tags.length.
	 */
	public void setTags(int[] tags) {
		System.arraycopy(tags, 0, this.tags, 0, tags.length);
	}

	/**
	 * Returns the internal array itself, so a caller's writes change this user's tags.
	 */
	public int[] getTags() {
		return tags;
	}

	/**
	 * Copies the ten core fields, token through tags, and leaves birthday, the profile text
	 * fields, identity, mobile, isBindMobile and distance at their defaults. Because setTags
	 * copies, the result does not share its tags array with the source.
	 */
	public static LocalUser copyLocalUser(LocalUser user) {
		LocalUser p = new LocalUser();
		p.setTocken(user.getTocken());
		p.setAge(user.getAge());
		p.setAvatar(user.getAvatar());
		p.setCode(user.getCode());
		p.setGender(user.getGender());
		p.setMessgae(user.getMessage());
		p.setMxid(user.getMxid());
		p.setName(user.getName());
		p.setSignature(user.getSignature());
		p.setTags(user.getTags());
		return p;
	}

	public static LocalUser copyUser(MxUser user) {
		LocalUser p = new LocalUser();
		p.setTocken(user.getTocken());
		p.setAge(user.getAge());
		p.setAvatar(user.getAvatar());
		p.setCode(user.getCode());
		p.setGender(user.getGender());
		p.setMessgae(user.getMessage());
		p.setMxid(user.getMxid());
		p.setName(user.getName());
		p.setSignature(user.getSignature());
		p.setTags(user.getTags());
		p.setMobile(user.getMobile());
		// The flag is set true only for a non-null, non-empty mobile; null or "" leaves the
		// default false.
		if (p.getMobile() != null && p.getMobile().length() > 0) {
			p.setBindMobile(true);
		}
		return p;
	}
	
	/**
	 * Sets identity and token but no code, message or mobile, so those stay 0 or null and
	 * isBindMobile stays false.
	 */
	public static LocalUser copyUser(AttributeFindPersons user){
		LocalUser p = new LocalUser();
		p.setAge(user.getAge());
		p.setAvatar(user.getAvatar());
		p.setGender(user.getGender());
		p.setMxid(user.getMxid());
		p.setName(user.getName());
		p.setSignature(user.getSignature());
		p.setTags(user.getTags());
		p.setTocken(user.getToken());
		p.setIdentity(user.getIdentity());
		return p;
	}
	
	public static LocalUser copyUser(AttributeUser user){
		LocalUser p = new LocalUser();
		p.setAge(user.getAge());
		p.setAvatar(user.getAvatar());
		p.setGender(user.getGender());
		p.setMxid(user.getMxid());
		p.setName(user.getName());
		p.setSignature(user.getSignature());
		p.setTags(user.getTags());
		p.setTocken(user.getToken());
		p.setMobile(user.getMobile());
		if (p.getMobile() != null && p.getMobile().length() > 0) {
			p.setBindMobile(true);
		}
		return p;
	}
	
	public static LocalUser copyUser(AttributeFindServices user){
		LocalUser p = new LocalUser();
		p.setAge(user.getAge());
		p.setAvatar(user.getAvatar());
		p.setGender(user.getGender());
		p.setMxid(user.getMxid());
		p.setName(user.getName());
		p.setSignature(user.getSignature());
		p.setTags(user.getTags());
		p.setTocken(user.getToken());
		p.setIdentity(user.getIdentity());
		return p;
	}

	/**
	 * The fullest conversion: it adds address, target, often, skill and interests, and derives
	 * isBindMobile from mobile as the other mobile-bearing copies do. Code and message are not
	 * set.
	 */
	public static LocalUser copyUser(AttributeProfile user) {
		LocalUser p = new LocalUser();
		p.setAddress(user.getAddress());
		p.setAge(user.getAge());
		p.setAvatar(user.getAvatar());
		p.setGender(user.getGender());
		p.setIdentity(user.getIdentity());
		p.setInterests(user.getInterests());
		p.setMxid(user.getMxid());
		p.setName(user.getName());
		p.setOften(user.getOften());
		p.setSignature(user.getSignature());
		p.setSkill(user.getSkill());
		p.setTags(user.getTags());
		p.setTarget(user.getTarget());
		p.setTocken(user.getToken());
		p.setIdentity(user.getIdentity());
		p.setMobile(user.getMobile());
		if (p.getMobile() != null && p.getMobile().length() > 0) {
			p.setBindMobile(true);
		}
		return p;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: every write needs a matching read at the same position in
		// LocalUser(Parcel). Birthday is not written, so it comes back null after a round trip.
		dest.writeInt(Age);
		dest.writeString(Avatar);
		dest.writeInt(Code);
		dest.writeInt(Gender);
		dest.writeString(Messgae);
		dest.writeInt(Mxid);
		dest.writeString(name);
		dest.writeString(Signature);
		dest.writeString(Tocken);
		dest.writeIntArray(tags);
		dest.writeString(address);
		dest.writeString(target);
		dest.writeString(skill);
		dest.writeString(often);
		dest.writeString(interests);
		dest.writeInt(identity);
		dest.writeDouble(distance);
		dest.writeString(mobile);
		// The boolean travels as a byte, 1 for true and 0 for false, and is decoded by comparing
		// with 1.
		dest.writeByte((byte) (isBindMobile ? 1 : 0));
	}

	/**
	 * Android looks up the static field named CREATOR to rebuild single instances and arrays from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<LocalUser> CREATOR = new Parcelable.Creator<LocalUser>() {
		public LocalUser[] newArray(int size) {
			return new LocalUser[size];
		}

		public LocalUser createFromParcel(Parcel in) {
			return new LocalUser(in);
		}
	};

	public LocalUser(Parcel in) {
		this.Age = in.readInt();
		this.Avatar = in.readString();
		this.Code = in.readInt();
		this.Gender = in.readInt();
		this.Messgae = in.readString();
		this.Mxid = in.readInt();
		this.name = in.readString();
		this.Signature = in.readString();
		this.Tocken = in.readString();
		// Fills the existing three-slot array in place. This relies on the written array having
		// the same length, which holds because writeToParcel writes this same field.
		in.readIntArray(this.tags);
		this.address = in.readString();
		this.target = in.readString();
		this.skill = in.readString();
		this.often  = in.readString();
		this.interests = in.readString();
		this.identity = in.readInt();
		this.distance = in.readDouble();
		this.mobile = in.readString();
		this.isBindMobile = in.readByte() == 1 ? true : false;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public String getOften() {
		return often;
	}

	public void setOften(String often) {
		this.often = often;
	}

	public String getInterests() {
		return interests;
	}

	public void setInterests(String interests) {
		this.interests = interests;
	}

	public int getIdentity() {
		return identity;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isBindMobile() {
		return isBindMobile;
	}

	public void setBindMobile(boolean isBindMobile) {
		this.isBindMobile = isBindMobile;
	}
}
