/*
 * Takes the news item passed to the detail screen and decides what the view shows. init must run
 * first. It reads the item from the view's intent, pushes the title, text, HTML, image URL and
 * formatted date to the view, and keeps the item in mNoticia. share and onClickImage read mNoticia
 * afterwards. The presenter reaches Android only through NoticiaDetailView.
 */
package br.com.ixnorio.ondaonapp.noticiadetail;

import android.content.Intent;
import android.widget.Toast;

import br.com.ixnorio.ondaonapp.ImageViewerActivity;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.Noticia;
import br.com.ixnorio.ondaonapp.utils.Utils;

public class NoticiaDetailPresenter {

    NoticiaDetailView mView;
    /**
     * Set only by init, and null until then.
     */
    Noticia mNoticia;

    public NoticiaDetailPresenter(NoticiaDetailView view) {
        mView = view;
    }

    public void init(){
        if (mView.getViewIntent() != null) {

            // The item arrives as a Serializable extra under the key "noticia".
            Noticia noticia = (Noticia) mView.getViewIntent().getSerializableExtra("noticia");

            mView.setTextTitulo(noticia.getTitle());
            mView.setTextContent(noticia.getContent());
            mView.setHtmlContent(noticia.getContentHtml());
            mView.loadImagemNoticia(noticia.getUrlImagem());
            mView.setTextData(noticia.getDateFormatted());
            mNoticia = noticia;
        }else{
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_generico), Toast.LENGTH_SHORT).show();
        }


    }

    public void share() {
        Utils.shareIntenteWithImage(mView.getViewContext(), mNoticia.getTitle(), mNoticia.getContent(), mNoticia.getUrlImagem());
    }

    public void onClickImage() {
        Intent intent = new Intent(mView.getViewContext(), ImageViewerActivity.class);
        // The viewer receives the image URL under the key "image".
        intent.putExtra("image", mNoticia.getUrlImagem());
        mView.startActivity(intent);
    }
}
