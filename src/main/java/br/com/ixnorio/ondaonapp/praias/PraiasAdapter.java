/*
 * Shows a list of Praia in a RecyclerView. Each row has the name and either the beach image,
 * loaded through Glide, or a placeholder. Row clicks pass through ViewHolder.onClick to the
 * OnClickItemListener with the adapter position.
 */
package br.com.ixnorio.ondaonapp.praias;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.Praia;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

/**
 * Beach rows: name and image. setList only swaps the list; the caller notifies the change.
 */
public class PraiasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Praia> mList;
    private Context mContext;
    private OnClickItemListener mOnClickItemListener;

    /**
     * Receives the clicked row's view and its adapter position.
     */
    interface OnClickItemListener {
        void onClickItem(View view, int position);
    }

    public PraiasAdapter(Context context) {
        mContext = context;
        // Starts empty, so getItemCount is 0 and no row binds before the first setList.
        mList = Collections.emptyList();
    }

    public void setOnClickListener(OnClickItemListener onClickListener) {
        mOnClickItemListener = onClickListener;
    }

    public void setList(List<Praia> list) {
        // The list is kept by reference, not copied. Changes to it appear only after the caller
        // notifies the adapter.
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_praia, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Praia praia = mList.get(position);
        viewHolder.textNome.setText(praia.getNome());
        if (praia.getUrl() != null && !praia.getUrl().isEmpty()) {
            Glide.with(mContext).load(praia.getUrl()).centerCrop().crossFade().into(viewHolder.imagePraia);
        } else {
            // Setting the placeholder explicitly replaces the image left by a previous beach when
            // a row is recycled.
            viewHolder.imagePraia.setImageResource(R.drawable.placeholder_imagem);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.text_nome)
        TextView textNome;
        @BindView(R.id.image_praia)
        ImageView imagePraia;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed or the
            // data awaits a layout pass. Such clicks are dropped, as are clicks when no listener
            // is set.
            if (mOnClickItemListener != null && getAdapterPosition() >= 0) {
                mOnClickItemListener.onClickItem(view, getAdapterPosition());
            }
        }
    }
}
