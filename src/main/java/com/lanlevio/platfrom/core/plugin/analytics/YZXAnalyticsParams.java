/*
 * Plain holder of a role's details, with every value kept as a string. YZXSDK.submitInfo reads
 * type, serverid and roleid from it and posts them to the role path along with the device id. A
 * level or combat value therefore travels as text, and any value left null is sent as the text
 * null.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

/** Role info as the game sets it; type "1" goes to the platform only. */
public class YZXAnalyticsParams {
    private String type;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String roleCombatVal;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getServerid() { return serverid; }
    public void setServerid(String serverid) { this.serverid = serverid; }
    public String getServername() { return servername; }
    public String getRoleid() { return roleid; }
    public void setRoleid(String roleid) { this.roleid = roleid; }
    public String getRolename() { return rolename; }
    public String getRolelevel() { return rolelevel; }
    public String getRoleCombatVal() { return roleCombatVal; }
}
