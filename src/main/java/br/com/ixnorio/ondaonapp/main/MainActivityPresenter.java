/*
 * Keeps only a reference to the main screen's view and defines no behaviour.
 */
package br.com.ixnorio.ondaonapp.main;

public class MainActivityPresenter {

    MainActivityView mView;

    public MainActivityPresenter(MainActivityView view) {
        this.mView = view;
    }
}
