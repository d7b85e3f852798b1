package com.calvalin.skyfood.models.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the login call: the token and the client's data, or status false and a message. The
 * server does not send the password; the login screen sets the one typed before saving.
 */
public class LoginResponse {
    private Boolean status;
    private String message;
    private String token;
    @SerializedName("client_id")
    private int clientId;
    @SerializedName("client_name")
    private String clientName;
    private String email;
    private String phone;
    private transient String password;
    private transient Throwable throwable;

    public LoginResponse() {
    }

    public LoginResponse(Throwable throwable) {
        this.throwable = throwable;
    }

    public Boolean getStatus() { return status; }
    public String getMessage() { return message; }
    public String getToken() { return token; }
    public int getClientId() { return clientId; }
    public String getClientName() { return clientName; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public Throwable getThrowable() { return throwable; }
}
