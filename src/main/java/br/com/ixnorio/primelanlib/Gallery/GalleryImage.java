/*
 * Value holder for one gallery image: its address, a description and whether to show that
 * description, all set once in the constructor and read through getters.
 */
package br.com.ixnorio.primelanlib.Gallery;

import java.io.Serializable;

/**
 * One image of the gallery: its address and an optional description. Travels in fragment
 * arguments, so it is Serializable.
 */
public class GalleryImage implements Serializable {

    /**
     * A fixed version id, so images serialized into arguments read back as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    String file;
    String descricao;
    boolean showDescricao;

    public GalleryImage(String file, String descricao, boolean showDescricao) {
        this.file = file;
        this.descricao = descricao;
        this.showDescricao = showDescricao;
    }

    /**
     * The image address, as given to Glide and DownloadManager.
     */
    public String getFile() {
        return file;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean shouldShowDescricao() {
        return showDescricao;
    }
}
