/*
 * Fills the five @BindView fields of a MeusChecksAdapter.ViewHolder from its item view, and clears
 * them again on unbind. Each lookup is by id. A missing view, or a view of another type, fails at
 * once rather than leaving a null field.
 */
package br.com.ixnorio.ondaonapp.perfil;

import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

// Generated code from Butter Knife. Do not modify!
public class MeusChecksAdapter$ViewHolder_ViewBinding<T extends MeusChecksAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MeusChecksAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textPraia = finder.findRequiredViewAsType(source, R.id.text_praia, "field 'textPraia'", TextView.class);
    target.textDate = finder.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.textNota = finder.findRequiredViewAsType(source, R.id.text_nota, "field 'textNota'", TextView.class);
    target.textComentarios = finder.findRequiredViewAsType(source, R.id.text_comentarios, "field 'textComentarios'", TextView.class);
    target.imageMeusChecks = finder.findRequiredViewAsType(source, R.id.image_meus_checks, "field 'imageMeusChecks'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the holder's references to the row's views.
    target.textPraia = null;
    target.textDate = null;
    target.textNota = null;
    target.textComentarios = null;
    target.imageMeusChecks = null;

    this.target = null;
  }
}
