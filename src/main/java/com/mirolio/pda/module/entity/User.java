package com.mirolio.pda.module.entity;

/**
 * A user name and password pair kept in the upload database.
 */
public class User {
    private String username;

    private String password;

    /**
     * Arguments follow the declaration order of the fields.
     */
    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public User() {
    }

    public String getUsername() {
        return this.username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getPassword() {
        return this.password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
}
