/*
 * Holds order counters as strings, with plain getters and setters and no arithmetic. A missing
 * count is null rather than zero, so each value must be parsed before it is compared or summed.
 */
package com.norsalia.dispatch.beans;

/*
* 
* @Description: 待接单总的实体bean
*/
public class OrderCount {

    private String readyAcceptCount; //待接单总数量

    private String readyDeliveryCount; //待配送总数量

    /**
     * A general count kept separately from the accept, delivery and grab counts; nothing here
     * keeps them consistent with each other.
     */
    private String count;  //订单数量

    private String grapCount;//抢单数量（可抢订单数量或等待抢取数量）

    private String deliveryCount;//配送单数量（待送达数）

    public String getReadyAcceptCount() {
        return readyAcceptCount;
    }

    public void setReadyAcceptCount(String readyAcceptCount) {
        this.readyAcceptCount = readyAcceptCount;
    }

    public String getReadyDeliveryCount() {
        return readyDeliveryCount;
    }

    public void setReadyDeliveryCount(String readyDeliveryCount) {
        this.readyDeliveryCount = readyDeliveryCount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGrapCount() {
        return grapCount;
    }

    public void setGrapCount(String grapCount) {
        this.grapCount = grapCount;
    }

    public String getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(String deliveryCount) {
        this.deliveryCount = deliveryCount;
    }
}
