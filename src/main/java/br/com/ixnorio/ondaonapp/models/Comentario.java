/*
 * Holds one comment with its author's name and date. It borrows CheckOn's date helpers, so
 * comments and check-ons format and sort dates the same way.
 */
package br.com.ixnorio.ondaonapp.models;

import java.util.Date;

/**
 * A comment on a check-on. The natural order is newest first, with a null date last.
 */
public class Comentario implements Comparable<Comentario> {

    /**
     * The comment author's id, not the comment's own id.
     */
    int id;
    String nome;
    String comentario;
    Date date;

    public Comentario(int id, String nome, String comentario, Date date) {
        this.id = id;
        this.nome = nome;
        this.comentario = comentario;
        this.date = date;
    }

    public String getNome() {
        return nome;
    }

    public String getComentario() {
        return comentario;
    }

    public String getDateFormatted() {
        return CheckOn.formatDate(date);
    }

    @Override
    public int compareTo(Comentario other) {
        // Two comments with null dates compare equal, so a stable sort keeps them in list order.
        return CheckOn.compareNewestFirst(date, other.date);
    }
}
