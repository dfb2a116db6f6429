/*
 * A mutable holder for a role's id and name and its server's id and name. Each field stays null
 * until its setter runs.
 */
package com.selvora.mobile19;

/**
 * Role data from the page, carried to the bridge's Handler.
 */
public class GamePlayerInfo {
	private String roleId;
	private String roleName;
	private String serverId;
	private String serverName;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
