/*
 * Drives the Praia detail screen. init reads the Praia from the view's intent extra "praia", sends
 * its name to both toolbar texts and its URL to the image loader, then keeps it in mPraia.
 * onClickImage then opens ImageViewerActivity with that URL. init must run before getPraia or
 * onClickImage, because both read the stored Praia.
 */
package br.com.ixnorio.ondaonapp.praiadetail;

import android.content.Intent;
import android.widget.Toast;

import br.com.ixnorio.ondaonapp.ImageViewerActivity;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.Praia;

public class PraiaDetailPresenter {

    PraiaDetailView mView;
    Praia mPraia;

    public PraiaDetailPresenter(PraiaDetailView view) {
        mView = view;
    }


    public void init() {
        if (mView.getViewIntent() != null) {
            // The key "praia" must match the key the launching code used. If the extra is absent,
            // the cast yields null and the getNome call below fails.
            Praia praia = (Praia)mView.getViewIntent().getSerializableExtra("praia");
            mView.setTextToolbar(praia.getNome());
            mView.setTextTitleToolbar(praia.getNome());
            mView.loadImagemPraia(praia.getUrl());
            mPraia = praia;
        } else {
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_generico), Toast.LENGTH_SHORT).show();
        }

    }

    public Praia getPraia() {
        return mPraia;
    }

    /**
     * Opens the image viewer only when the stored Praia has a URL, passing it under "image". It
     * relies on init having set mPraia first.
     */
    public void onClickImage() {
        if (mPraia.getUrl() != null) {
            Intent intent = new Intent(mView.getViewContext(), ImageViewerActivity.class);
            intent.putExtra("image", mPraia.getUrl());
            mView.startActivity(intent);
        }
    }
}
