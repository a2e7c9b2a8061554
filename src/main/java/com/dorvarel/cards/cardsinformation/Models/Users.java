package com.dorvarel.cards.cardsinformation.Models;

/**
 * This install's user, with the registration token of its device.
 */
public class Users {

    public String deviceToken;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
