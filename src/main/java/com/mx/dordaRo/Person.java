/*
 * Keeps a person's text attributes in reusable StringBuffer fields that each setter empties and
 * refills, and reports the vip flag.
 */
package com.mx.dordaRo;

/**
 * 代表了本地的人，可能是自己，也可能是找约的
 * 
 *
 */
public class Person {
	/**
	 * Every buffer starts empty, so a getter returns "" until its setter runs, and a null argument
	 * is appended as the text "null".
	 */
	private StringBuffer accountName = new StringBuffer();//账户名
	private StringBuffer realName = new StringBuffer();//真实姓名
	private StringBuffer age = new StringBuffer();//年龄
	private StringBuffer gender = new StringBuffer();//性别
	private StringBuffer bodyType = new StringBuffer() ;//体型
	private StringBuffer SportsContent = new StringBuffer();//运动内容		
	private boolean isVip;//是否是vip
	private boolean isVerified;//是否通过验证
	private boolean isTeacher;//是否是教练
	
	public Person(){
		
	}
	
	public void setAccountName(String name){
		accountName.delete(0, accountName.length());
		accountName.append(name);
	}
	public String getAccoutName(){
		return accountName.toString();
	}
	public void setRealName(String name){
		realName.delete(0, realName.length());
		realName.append(name);
	}
	public String getRealName(){
		return realName.toString();
	}
	public void setAge(String age){
		this.age.delete(0, this.age.length());
		this.age.append(age);
	}
	public String getAge(){
		return age.toString();
	}
	public void setGender(String gender){
		this.gender.delete(0, this.gender.length());
		this.gender.append(gender);
	}
	public String getGender(){
		return this.gender.toString();
	}
	public void setIsVip(){
		
	}
	public boolean getIsVip(){
		return isVip;
	}
}
