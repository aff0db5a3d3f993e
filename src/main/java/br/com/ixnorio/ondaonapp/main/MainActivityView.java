/*
 * Empty interface for the main screen's view; it declares no methods.
 */
package br.com.ixnorio.ondaonapp.main;

public interface MainActivityView {
}
