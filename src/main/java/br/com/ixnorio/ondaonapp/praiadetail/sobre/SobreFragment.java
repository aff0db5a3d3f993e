/*
 * Takes a Praia through newInstance and stores it in the fragment arguments. It reads the beach
 * back each time the view is created and fills the two text views with it.
 */
package br.com.ixnorio.ondaonapp.praiadetail.sobre;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.Praia;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * "Sobre" tab of a beach: its text and address. The beach travels in the fragment arguments.
 */
public class SobreFragment extends Fragment {

    private static final String PRAIA_KEY = "praia key";

    @BindView(R.id.text_content)
    TextView mTextContent;
    @BindView(R.id.text_endereco)
    TextView mTextEndereco;

    public static SobreFragment newInstance(Praia praia) {
        SobreFragment fragment = new SobreFragment();
        Bundle args = new Bundle();
        // The fragment manager keeps the arguments and restores them after recreation, so the
        // beach survives without a field. This is why Praia must stay Serializable.
        args.putSerializable(PRAIA_KEY, praia);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_praia_detail_sobre, container, false);
        ButterKnife.bind(this, view);

        // Requires creation through newInstance; otherwise the arguments or the beach are absent
        // and the lines below throw.
        Praia praia = (Praia) getArguments().getSerializable(PRAIA_KEY);
        mTextContent.setText(praia.getContent());
        mTextEndereco.setText(praia.getAddress());
        return view;
    }
}
