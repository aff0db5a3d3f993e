/*
 * Holds only the nonce string; Gson fills it through the implicit no-arg constructor.
 */
package br.com.ixnorio.ondaonapp.models;

/**
 * The nonce reply, read by plain Gson: {"nonce": "..."}.
 */
public class Nonce {
    String nonce;

    public String getNonce() {
        return nonce;
    }
}
