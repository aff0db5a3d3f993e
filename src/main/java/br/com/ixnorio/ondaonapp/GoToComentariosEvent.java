/*
 * Pairs an int view with a CheckOn so both travel as one object; it can be built with both values
 * at once, or built empty and filled later through the setters.
 */
package br.com.ixnorio.ondaonapp;

import br.com.ixnorio.ondaonapp.models.CheckOn;

public class GoToComentariosEvent {
    int view;
    CheckOn checkOn;

    public GoToComentariosEvent() {
    }

    public GoToComentariosEvent(int view, CheckOn checkOn) {
        this.view = view;
        this.checkOn = checkOn;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public CheckOn getCheckOn() {
        return checkOn;
    }

    public void setCheckOn(CheckOn checkOn) {
        this.checkOn = checkOn;
    }
}
