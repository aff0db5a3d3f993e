/*
 * Holds one news post: title, plain and HTML bodies, image URL and date. All are set once in the
 * constructor and read through getters.
 */
package br.com.ixnorio.ondaonapp.models;

import java.io.Serializable;
import java.util.Date;

/**
 * A news post. Travels in intent extras, so it is Serializable.
 */
public class Noticia implements Serializable {

    /**
     * A fixed value lets a Noticia written into an intent extra be read back by the same class.
     */
    private static final long serialVersionUID = 1L;

    int id;
    Date date;
    String title;
    String content;
    String contentHtml;
    String urlImagem;

    public Noticia(int id, Date date, String title, String content, String contentHtml, String urlImagem) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.content = content;
        this.contentHtml = contentHtml;
        this.urlImagem = urlImagem;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The text without HTML.
     */
    public String getContent() {
        return content;
    }

    /**
     * The raw HTML, for rendering.
     */
    public String getContentHtml() {
        return contentHtml;
    }

    public String getUrlImagem() {
        return urlImagem;
    }

    public String getDateFormatted() {
        // A null date displays as an empty string.
        return CheckOn.formatDate(date);
    }
}
