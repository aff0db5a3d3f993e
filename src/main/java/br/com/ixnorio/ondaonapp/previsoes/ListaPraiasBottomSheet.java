/*
 * Shows a fixed list of titles in a bottom sheet. newInstance packs the titles into the fragment
 * arguments, and onCreateView binds the ListView through Butter Knife and fills it with an
 * ArrayAdapter. A tap passes the row index to the listener set with setOnItemSelected. The index
 * is a position in the given titles list, so callers keep their own data in the same order.
 */
package br.com.ixnorio.ondaonapp.previsoes;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing beach names; a tap reports the position to the listener and closes the
 * sheet.
 */
public class ListaPraiasBottomSheet extends BottomSheetDialogFragment {

    /**
     * Argument key for the titles. The same constant both writes and reads them.
     */
    private static final String TITULOS_KEY = "titulos key";

    @BindView(R.id.list_praias)
    ListView mListPraias;

    ItemSelectListener mItemSelectListener;

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public static ListaPraiasBottomSheet newInstance(List<String> titulos) {
        ListaPraiasBottomSheet bottomSheet = new ListaPraiasBottomSheet();
        Bundle args = new Bundle();
        // Copied into an ArrayList because putStringArrayList takes only that type. Keeping the
        // titles in the arguments lets the fragment rebuild its list when it is recreated.
        args.putStringArrayList(TITULOS_KEY, new ArrayList<>(titulos));
        bottomSheet.setArguments(args);
        return bottomSheet;
    }

    public void setOnItemSelected(ItemSelectListener itemSelectListener) {
        mItemSelectListener = itemSelectListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_lista_praias, container, false);
        ButterKnife.bind(this, view);

        List<String> titulos = getArguments().getStringArrayList(TITULOS_KEY);
        mListPraias.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_spinner, titulos));
        mListPraias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // Without a listener, a tap still dismisses the sheet.
                if (mItemSelectListener != null) {
                    mItemSelectListener.onItemSelected(position);
                }
                dismiss();
            }
        });
        return view;
    }
}
