/*
 * A single no-argument check on a field that returns nothing.
 */
package br.com.ixnorio.ondaonapp.cadastro;

public interface ValidadorCampo {
    void validate();
}
