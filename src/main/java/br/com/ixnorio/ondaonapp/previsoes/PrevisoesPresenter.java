/*
 * Fetches the forecast list from OndaOnServices on an IO thread, delivers it on the main thread,
 * and keeps the three image URLs of the forecast whose id matches the chosen beach. Zoom and share
 * later reuse those URLs. The screen is driven only through PrevisoesView, and most callbacks
 * return early if the view or its context is null. setPraia has to run before any share, since the
 * share text includes the beach name; the fragment calls it right before loadImagens.
 */
package br.com.ixnorio.ondaonapp.previsoes;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import br.com.ixnorio.ondaonapp.ImageViewerActivity;
import br.com.ixnorio.ondaonapp.models.Praia;
import br.com.ixnorio.ondaonapp.models.Previsao;
import br.com.ixnorio.ondaonapp.services.OndaOnServices;
import br.com.ixnorio.ondaonapp.utils.Utils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrevisoesPresenter {

    private PrevisoesView mView;
    /**
     * Last forecast list received from either load method.
     */
    private List<Previsao> mList;
    private Praia mPraia;

    /**
     * URLs of the last matched forecast; null until a match arrives.
     */
    private String urlOnda;
    private String urlVento;
    private String urlMare;

    public PrevisoesPresenter(PrevisoesView view) {
        mView = view;
    }

    /**
     * Stores the fetched list and only logs completion or errors, without touching the screen.
     */
    public void loadPrevisoes() {
        OndaOnServices.Factory.create().getPrevisoes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Previsao>>() {
                    @Override
                    public void onCompleted() {
                        Log.d("log123", "onCompleted previsoes");

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d("log123", "onError previsoes");
                    }

                    @Override
                    public void onNext(List<Previsao> previsaos) {
                        mList = previsaos;
                    }
                });
    }


    /**
     * Each call creates a service and fetches the full list, then filters it on the device by id.
     */
    public void loadImagens(int id) {
        OndaOnServices.Factory.create().getPrevisoes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Previsao>>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null || mView.getViewContext() == null) return;

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mView == null || mView.getViewContext() == null) return;
                        Toast.makeText(mView.getViewContext(), "Erro ao carregar as previsões", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(List<Previsao> list) {
                        // A response that arrives after the view is gone leaves both the list and
                        // the screen unchanged.
                        if (mView == null || mView.getViewContext() == null) return;
                        mList = list;
                        if(mList != null) {
                            for (Previsao item : mList) {
                                // For id 7, only an item with getId() == 7 is used. If no item
                                // matches, nothing changes and the previous beach's URLs stay. If
                                // several items match, each one runs and the last one's URLs
                                // remain.
                                if (item.getId() == id) {
                                    // Images are shown only when all three URLs are present;
                                    // otherwise an error toast appears and the placeholder comes
                                    // back.
                                    if (item.getOndas() != null && item.getVento() != null && item.getMares() != null) {
                                        mView.setImagens(item.getOndas(), item.getVento(), item.getMares());
                                        Toast.makeText(mView.getViewContext(), "Previsões carregadas com sucesso", Toast.LENGTH_SHORT).show();
                                        mView.showPrevisoes();
                                    } else {
                                        Toast.makeText(mView.getViewContext(), "Erro ao carregar as previsões", Toast.LENGTH_SHORT).show();
                                        mView.showEmpty();
                                    }
                                    // The URLs are stored even for a partial forecast, so
                                    // whichever ones exist can still be zoomed or shared.
                                    urlOnda = item.getOndas();
                                    urlVento = item.getVento();
                                    urlMare = item.getMares();
                                }
                            }
                        }
                    }
                });
    }

    public void setPraia(Praia praia){
        mPraia = praia;
    }

    /**
     * Opens ImageViewerActivity with the URL under the "image" extra, started through the view.
     */
    public void zoomImagem(String url) {
        if (mView != null && mView.getViewContext() != null) {
            Intent intent = new Intent(mView.getViewContext(), ImageViewerActivity.class);
            intent.putExtra("image", url);
            mView.startActivity(intent);
        }
    }

    public void zoomVento() {
        // A null or empty URL makes the tap do nothing.
        if (urlVento == null || urlVento.isEmpty()) return;
        zoomImagem(urlVento);
    }

    public void zoomMare() {
        if (urlMare == null || urlMare.isEmpty()) return;
        zoomImagem(urlMare);
    }

    public void zoomOnda() {
        if (urlOnda == null || urlOnda.isEmpty()) return;
        zoomImagem(urlOnda);
    }

    public void shareVento() {
        // Only null counts as missing here, whereas zoom also skips an empty URL.
        if (urlVento == null) {
            Toast.makeText(mView.getViewContext(), "Não há imagem de Vento para compartilhar", Toast.LENGTH_SHORT).show();
        } else if (mView != null && mView.getViewContext() != null) {
            // Subject, body text and image URL go to Utils.shareIntenteWithImage.
            Utils.shareIntenteWithImage(mView.getViewContext(), "Previsão de Vento", "Previsão de Vento para os próximos dias\nPraia: " + mPraia.getNome(), urlVento);
        }
    }

    public void shareOndas() {
        if (urlOnda == null) {
            Toast.makeText(mView.getViewContext(), "Não há imagem de Onda para compartilhar", Toast.LENGTH_SHORT).show();
        } else if (mView != null && mView.getViewContext() != null) {
            Utils.shareIntenteWithImage(mView.getViewContext(), "Previsão de Ondas", "Previsão de Ondas para os próximos dias\nPraia: " + mPraia.getNome(), urlOnda);
        }
    }

    public void shareMares() {
        if (urlMare == null) {
            Toast.makeText(mView.getViewContext(), "Não há imagem de Maré para compartilhar", Toast.LENGTH_SHORT).show();
        } else if (mView != null && mView.getViewContext() != null) {
            Utils.shareIntenteWithImage(mView.getViewContext(), "Previsão de Maré", "Previsão de Maré para os próximos dias\nPraia:" + mPraia.getNome(), urlMare);
        }
    }
}
