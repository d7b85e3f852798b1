package com.calvalin.skyfood.user_data;

/**
 * A user's edited name, email and phone, as UserData.updateUserDate stores them.
 */
public class UpdateUserModel {
    private String name;
    private String email;
    private String phone;

    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
}
