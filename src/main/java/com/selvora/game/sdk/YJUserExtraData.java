/*
 * Holds a snapshot of the player's role for one event, filled by the game through the setters and
 * passed by YJUser.submitExtraData to the started plug-in's callSubmitExtraData. Nothing here
 * validates or converts a value, so what the plug-in gets is exactly what was set.
 */
package com.selvora.game.sdk;

/**
 * Role data the game submits. dataType: 1 proxy, 2 create role, 3 enter game, 4 level up, 5 exit.
 */
public class YJUserExtraData {
	/**
	 * 0 until setDataType is called, which is none of the listed codes 1 to 5; no check keeps the
	 * value in that range.
	 */
	private int dataType;
	private String serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	/**
	 * roleLevel and moneyNum are text, while power, vip, professionid, professionroleid and
	 * guildroleid are ints, so a caller converts numbers to the matching type before setting them.
	 */
	private String roleLevel;
	private String moneyNum;
	/**
	 * Stored as given in a long and 0 when unset; this class fixes no unit for it.
	 */
	private long roleCreateTime;
	/**
	 * The guild, profession and gender text fields stay null when their setter is never called.
	 */
	private String guildId;
	private String guildName;
	private String guildLevel;
	private String guildLeader;
	/**
	 * An int field that is never set reads as 0, which looks the same as a real 0.
	 */
	private int power;
	private int professionid;
	private String profession;
	private String gender;
	private int professionroleid;
	private String professionrolename;
	private int vip;
	private int guildroleid;
	private String guildrolename;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setGuildId(String guildId) {
		this.guildId = guildId;
	}

	public void setGuildName(String guildName) {
		this.guildName = guildName;
	}

	public void setGuildLevel(String guildLevel) {
		this.guildLevel = guildLevel;
	}

	public void setGuildLeader(String guildLeader) {
		this.guildLeader = guildLeader;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public void setProfessionid(int professionid) {
		this.professionid = professionid;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setProfessionroleid(int professionroleid) {
		this.professionroleid = professionroleid;
	}

	public void setProfessionrolename(String professionrolename) {
		this.professionrolename = professionrolename;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setGuildroleid(int guildroleid) {
		this.guildroleid = guildroleid;
	}

	public void setGuildrolename(String guildrolename) {
		this.guildrolename = guildrolename;
	}
}
