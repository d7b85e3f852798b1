package com.calvalin.skyfood.models.favourites;

/**
 * The signed-in user's token and client id, as read from UserData (empty token and 0 when
 * logged out).
 */
public class FavouriteRequestModel {
    private String userToken;
    private int clientId;

    public String getUserToken() { return userToken; }
    public void setUserToken(String userToken) { this.userToken = userToken; }
    public int getClientId() { return clientId; }
    public void setClientId(int clientId) { this.clientId = clientId; }
}
