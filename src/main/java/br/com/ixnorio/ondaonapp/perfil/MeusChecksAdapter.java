/*
 * Shows a list of CheckOn entries in a RecyclerView, one item_meus_checks row each, with its
 * praia, date, nota and comment count. onCreateViewHolder inflates a row and binds its views, and
 * onBindViewHolder fills that row from the entry at the given position. Row taps go to an optional
 * OnClickItemListener, which the holder reaches through the adapter's field.
 */
package br.com.ixnorio.ondaonapp.perfil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.CheckOn;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

public class MeusChecksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<CheckOn> mList;
    private Context mContext;
    private OnClickItemListener mOnClickItemListener;

    public MeusChecksAdapter(Context context) {
        this.mContext = context;
        // Starts with an empty list, so getItemCount is 0 and no rows show until setList supplies
        // entries.
        this.mList = Collections.emptyList();
    }

    public MeusChecksAdapter(List<CheckOn> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setOnClickListener(OnClickItemListener onClickListener) {
        this.mOnClickItemListener = onClickListener;
    }


    /**
     * Keeps the caller's list reference as given; later reads go to that same list.
     */
    public void setList(List<CheckOn> list){
        this.mList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only for its layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meus_checks, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        configureViewHolder((ViewHolder) holder, position);
    }


    public void configureViewHolder(ViewHolder checksHolder, int position) {


        CheckOn checkOn = mList.get(position);

        checksHolder.textNota.setText(checkOn.getNota());
        checksHolder.textPraia.setText(checkOn.getPraia());
        checksHolder.textDate.setText(checkOn.getDateFormatted());
        // Concatenating with "" hands setText a String, the text form of the count.
        checksHolder.textComentarios.setText(checkOn.getNumOfcomments() + "");

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    interface OnClickItemListener {
        void onClickItem(View view, int position);
    }

    /**
     * This class is not static, so its click handler can read the adapter's mOnClickItemListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.text_praia)
        TextView textPraia;
        @BindView(R.id.text_date)
        TextView textDate;
        @BindView(R.id.text_nota)
        TextView textNota;
        @BindView(R.id.text_comentarios)
        TextView textComentarios;
        @BindView(R.id.image_meus_checks)
        ImageView imageMeusChecks;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is -1 (NO_POSITION) while the holder is detached or its data is
            // pending. Such taps are ignored, and so are taps when no listener is set.
            if (mOnClickItemListener != null && getAdapterPosition() >= 0)
                mOnClickItemListener.onClickItem(view, getAdapterPosition());
        }

    }


}
