/*
 * Holds one int page index, set in the constructor and read through getPage by
 * MainActivity.onEvent.
 */
package br.com.ixnorio.ondaonapp;

/**
 * Posted on MyRxBus to switch the main pager to a page (see Constantes).
 */
public class ChangePageEvent {
    int page;

    public ChangePageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
