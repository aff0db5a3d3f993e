/*
 * Holds one check-on and supplies two static helpers, a date formatter and a newest-first date
 * comparator. Comentario and Noticia reuse them, so dates display the same way in all three
 * classes.
 */
package br.com.ixnorio.ondaonapp.models;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A check-on posted for a beach. Travels in intent extras, so it is Serializable. The natural
 * order is newest first, with a null date last.
 */
public class CheckOn implements Serializable, Comparable<CheckOn> {

    private static final long serialVersionUID = 1L;

    /**
     * Display pattern shared by CheckOn, Comentario and Noticia.
     */
    static final String DISPLAY_DATE_FORMAT = "dd/MM/yyyy HH:mm";

    int id;
    int idUser;
    String nomeUser;
    String nota;
    Date date;
    String praia;
    String content;
    String url;
    int numOfcomments;
    String autor;

    public CheckOn(int id, int idUser, String nomeUser, String nota, Date date, String praia,
                   String content, String url, int numOfcomments, String autor) {
        this.id = id;
        this.idUser = idUser;
        this.nomeUser = nomeUser;
        this.nota = nota;
        this.date = date;
        this.praia = praia;
        this.content = content;
        this.url = url;
        this.numOfcomments = numOfcomments;
        this.autor = autor;
    }

    /**
     * Formats a date for display as "dd/MM/yyyy HH:mm" in the device's zone; null gives "".
     */
    static String formatDate(Date date) {
        if (date == null) return "";
        // A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // shared. It uses the default locale and time zone.
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT).format(date);
    }

    /**
     * Orders dates newest first; a null date sorts after any non-null one.
     */
    static int compareNewestFirst(Date a, Date b) {
        // Example: a at 10:00 and b at 12:00 gives b.compareTo(a) > 0, so a sorts after b. A null
        // a against a non-null b returns 1 and goes to the end, and two nulls are equal.
        if (a == null) return b == null ? 0 : 1;
        if (b == null) return -1;
        return b.compareTo(a);
    }

    public int getId() {
        return id;
    }

    public String getNota() {
        return nota;
    }

    public String getPraia() {
        return praia;
    }

    public String getContent() {
        return content;
    }

    /**
     * Null when the post has no featured image.
     */
    public String getUrl() {
        return url;
    }

    public int getNumOfcomments() {
        return numOfcomments;
    }

    public String getAutor() {
        return autor;
    }

    public String getDateFormatted() {
        return formatDate(date);
    }

    @Override
    public int compareTo(CheckOn other) {
        // Collections.sort on a list of CheckOn therefore puts the latest post first.
        return compareNewestFirst(date, other.date);
    }
}
