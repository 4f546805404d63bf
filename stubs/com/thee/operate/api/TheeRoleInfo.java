// Stand-in for the Thee channel SDK (outside sign-in and billing).
package com.thee.operate.api;

public class TheeRoleInfo {
    String serverId, roleId;

    public void setServerId(String v) { serverId = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setServerName(String v) {}
    public void setRoleName(String v) {}
    public void setRoleLevel(String v) {}
    public void setRoleCE(String v) {}
    public void setRoleStage(String v) {}
    public void setRoleRechargeAmount(String v) {}
    public void setRoleGuild(String v) {}
}
