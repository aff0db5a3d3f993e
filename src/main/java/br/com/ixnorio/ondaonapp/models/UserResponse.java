/*
 * Carries the token and user id returned after login; both are read through getters only.
 */
package br.com.ixnorio.ondaonapp.models;

/**
 * A successful login reply, read by plain Gson: {"jwt": "...", "userid": 1}.
 */
public class UserResponse {
    String jwt;
    int userid;

    public String getJwt() {
        return jwt;
    }

    public int getUserid() {
        return userid;
    }
}
