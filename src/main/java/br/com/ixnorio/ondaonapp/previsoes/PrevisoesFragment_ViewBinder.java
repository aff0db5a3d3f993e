/*
 * Returns a new PrevisoesFragment_ViewBinding for the fragment, which binds its views at once and
 * later undoes that through unbind.
 */
package br.com.ixnorio.ondaonapp.previsoes;

import butterknife.internal.Finder;

final public class PrevisoesFragment_ViewBinder implements butterknife.internal.ViewBinder<br.com.ixnorio.ondaonapp.previsoes.PrevisoesFragment> {

	@Override
	public butterknife.Unbinder bind(final Finder finder, final br.com.ixnorio.ondaonapp.previsoes.PrevisoesFragment target, Object source) {
		return new PrevisoesFragment_ViewBinding<>(target, finder, source);
    }
}
