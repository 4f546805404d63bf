/*
 * Holds one purchase. YZXSDK.onPayOrder sends the price and writes the server's order id back into
 * this same object before handing it on, so the caller's instance carries the id afterwards. The
 * id is "" when the reply has no orderid field, since optString falls back to an empty string.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/** A purchase: price in cents; the order id comes from the platform server. */
public class YZXPayParams {
    private int price;
    private String orderID;
    private String productName;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;

    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
    public String getProductName() { return productName; }
    public String getServerId() { return serverId; }
    public String getServerName() { return serverName; }
    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }
    public int getRoleLevel() { return roleLevel; }
}
