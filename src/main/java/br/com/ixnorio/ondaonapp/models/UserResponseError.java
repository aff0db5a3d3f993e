/*
 * Carries the server's error text for a refused login, read through getMessage.
 */
package br.com.ixnorio.ondaonapp.models;

/**
 * A failed login reply, read by plain Gson: {"message": "..."}.
 */
public class UserResponseError {
    String message;

    public String getMessage() {
        return message;
    }
}
