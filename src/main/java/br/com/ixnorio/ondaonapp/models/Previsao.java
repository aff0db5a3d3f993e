/*
 * Data holder for an int id and three String fields, mares, vento and ondas. It offers a
 * no-argument constructor with setters and a full constructor.
 */
package br.com.ixnorio.ondaonapp.models;

public class Previsao {
    int id;
    String mares;
    String vento;
    String ondas;

    /**
     * Leaves id at 0 and all three strings null until the setters fill them.
     */
    public Previsao() {
    }

    public Previsao(int id, String mares, String vento, String ondas) {
        this.id = id;
        this.mares = mares;
        this.vento = vento;
        this.ondas = ondas;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMares() {
        return mares;
    }

    public void setMares(String mares) {
        this.mares = mares;
    }

    public String getVento() {
        return vento;
    }

    public void setVento(String vento) {
        this.vento = vento;
    }

    public String getOndas() {
        return ondas;
    }

    public void setOndas(String ondas) {
        this.ondas = ondas;
    }
}
