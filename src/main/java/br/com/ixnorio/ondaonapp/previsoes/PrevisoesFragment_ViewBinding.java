/*
 * Wires PrevisoesFragment's views. The constructor finds each required view through the Finder,
 * casts it into the fragment's field where it has one, and attaches a debouncing click listener
 * that calls the matching fragment handler. Each view that gets a listener is also kept in a
 * private field, so unbind can later clear the fragment's fields, detach every listener and drop
 * those references. Calling unbind a second time throws.
 */
package br.com.ixnorio.ondaonapp.previsoes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PrevisoesFragment_ViewBinding<T extends br.com.ixnorio.ondaonapp.previsoes.PrevisoesFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Views with attached listeners, kept only so unbind can detach them.
   */
  private View view2131689765;

  private View view2131689769;

  private View view2131689775;

  private View view2131689772;

  private View view2131689771;

  private View view2131689768;

  private View view2131689774;

  public PrevisoesFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view and is reported if the
    // view is missing from the source.
    view = finder.findRequiredView(source, R.id.button_selecione_praia, "field 'mButtonSelecionePraia' and method 'onClickPesquisar'");
    // Checks that the found view is a Button before assigning it to the fragment's field.
    target.mButtonSelecionePraia = finder.castView(view, R.id.button_selecione_praia, "field 'mButtonSelecionePraia'", Button.class);
    view2131689765 = view;
    // The debouncing listener drops rapid repeat clicks, so one fast double tap does not open the
    // bottom sheet twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPesquisar();
      }
    });
    view = finder.findRequiredView(source, R.id.image_ondas, "field 'mImageOndas' and method 'onClickOnda'");
    target.mImageOndas = finder.castView(view, R.id.image_ondas, "field 'mImageOndas'", ImageView.class);
    view2131689769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnda();
      }
    });
    view = finder.findRequiredView(source, R.id.image_mare, "field 'mImageMare' and method 'onClickMare'");
    target.mImageMare = finder.castView(view, R.id.image_mare, "field 'mImageMare'", ImageView.class);
    view2131689775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMare();
      }
    });
    view = finder.findRequiredView(source, R.id.image_vento, "field 'mImageVento' and method 'onClickVento'");
    target.mImageVento = finder.castView(view, R.id.image_vento, "field 'mImageVento'", ImageView.class);
    view2131689772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVento();
      }
    });
    // Content container and placeholder stay plain Views with no listener; the fragment only
    // toggles their visibility.
    target.mContentImagens = finder.findRequiredView(source, R.id.content_imagens, "field 'mContentImagens'");
    target.mImagePh = finder.findRequiredView(source, R.id.image_ph, "field 'mImagePh'");
    target.mTextPraia = finder.findRequiredViewAsType(source, R.id.text_praia, "field 'mTextPraia'", TextView.class);
    // Share buttons have no field in the fragment, only a click handler, so the view is held here
    // for unbind alone.
    view = finder.findRequiredView(source, R.id.share_vento, "method 'shareImageVento'");
    view2131689771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareImageVento();
      }
    });
    view = finder.findRequiredView(source, R.id.share_ondas, "method 'shareImageOndas'");
    view2131689768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareImageOndas();
      }
    });
    view = finder.findRequiredView(source, R.id.share_mares, "method 'shareImageMares'");
    view2131689774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareImageMares();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fragment's view fields so it no longer refers to the old view hierarchy.
    target.mButtonSelecionePraia = null;
    target.mImageOndas = null;
    target.mImageMare = null;
    target.mImageVento = null;
    target.mContentImagens = null;
    target.mImagePh = null;
    target.mTextPraia = null;

    // Each listener is removed before its reference is dropped, since the listener keeps a
    // reference to the fragment.
    view2131689765.setOnClickListener(null);
    view2131689765 = null;
    view2131689769.setOnClickListener(null);
    view2131689769 = null;
    view2131689775.setOnClickListener(null);
    view2131689775 = null;
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
    view2131689771.setOnClickListener(null);
    view2131689771 = null;
    view2131689768.setOnClickListener(null);
    view2131689768 = null;
    view2131689774.setOnClickListener(null);
    view2131689774 = null;

    this.target = null;
  }
}
