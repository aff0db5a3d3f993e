/*
 * Wraps the single image URL from the launching intent in a one-item GalleryImage list and hands
 * it to a PhotoFragment_ at position 0, which is placed over the activity's content view.
 */
package br.com.ixnorio.ondaonapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import br.com.ixnorio.primelanlib.Gallery.GalleryImage;
import br.com.ixnorio.primelanlib.Gallery.PhotoFragment_;

import java.util.ArrayList;

/**
 * Shows the image whose URL comes in the "image" extra full screen, with the gallery's share, save
 * and close actions.
 */
public class ImageViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained fragment survives recreation, so it is added only once.
        if (savedInstanceState == null) {
            ArrayList<GalleryImage> imagens = new ArrayList<>();
            // The URL is the intent's "image" extra, with an empty string and false as the other
            // two arguments; position 0 below is the only valid index of this one-item list.
            imagens.add(new GalleryImage(getIntent().getStringExtra("image"), "", false));
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, PhotoFragment_.builder().galleryImageList(imagens).position(0).build())
                    .commit();
        }
    }
}
