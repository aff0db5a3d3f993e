/*
 * Holds one beach's name, image URL, address, coordinates, text and ondasSurfguru value, and
 * orders beaches alphabetically for lists.
 */
package br.com.ixnorio.ondaonapp.models;

import java.io.Serializable;

/**
 * A beach. Travels in intent extras and is stored as JSON by plain Gson, so the field names are
 * the stored names. The natural order is by name, ignoring case.
 */
public class Praia implements Serializable, Comparable<Praia> {

    /**
     * Changing the fields in an incompatible way without changing this value can make serialized
     * copies in intent extras fail to read back.
     */
    private static final long serialVersionUID = 1L;

    int id;
    String nome;
    String url;
    String address;
    double lat;
    double lng;
    String content;
    /**
     * 0 when the post has no numeric ondas_surfguru.
     */
    int ondasSurfguru;

    public Praia(int id, String nome, String url, String address, double lat, double lng,
                 String content, int ondasSurfguru) {
        this.id = id;
        this.nome = nome;
        this.url = url;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.content = content;
        this.ondasSurfguru = ondasSurfguru;
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Null when the post has no featured image.
     */
    public String getUrl() {
        return url;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public int getOndasSurfguru() {
        return ondasSurfguru;
    }

    /**
     * A null name sorts as "".
     */
    @Override
    public int compareTo(Praia other) {
        // Example: "areia" against "Barra" compares 'a' with 'b' after folding case, so "areia"
        // comes first. A beach with no name becomes "" and sorts before every named one.
        String a = nome == null ? "" : nome;
        String b = other.nome == null ? "" : other.nome;
        // Names that differ only in case return 0, so those beaches keep their relative order
        // under a stable sort.
        return a.compareToIgnoreCase(b);
    }
}
