// Stand-in for the Thee channel SDK (outside sign-in and billing).
package com.thee.operate.api;

public class TheeOrder {
    final double amount;
    final String orderId;

    public TheeOrder(double amount, String orderId, String productName) {
        this.amount = amount;
        this.orderId = orderId;
    }

    public TheeOrder serverId(String v) { return this; }
    public TheeOrder serverName(String v) { return this; }
    public TheeOrder roleId(String v) { return this; }
    public TheeOrder roleName(String v) { return this; }
    public TheeOrder roleLevel(String v) { return this; }
}
