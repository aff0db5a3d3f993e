/*
 * Holds a user's id, username and display name; setId is the only mutator.
 */
package br.com.ixnorio.ondaonapp.models;

/**
 * Stored as JSON by plain Gson, so the field names are the stored names. The no-arg constructor
 * leaves id 0 and the strings null.
 */
public class User {
    int id;
    String username;
    String name;

    public User() {
    }

    public User(int id, String username, String name) {
        this.id = id;
        this.username = username;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /**
     * Lets the id be filled in on an instance built with the no-arg constructor.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }
}
