/*
 * RecyclerView adapter that shows news items as rows with a date, a title and an optional
 * Glide-loaded image, and reports row clicks by adapter position to a listener. The list is read
 * directly on each bind. setList only swaps the reference, so refreshing the RecyclerView is left
 * to the caller.
 */
package br.com.ixnorio.ondaonapp.dashboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.Noticia;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

public class NoticiasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Noticia> mList;
    private Context mContext;

    private OnClickItemListener mOnClickItemListener;

    interface OnClickItemListener{
        void onClickItem(View view, int position);
    }

    /**
     * Starts with an empty list so getItemCount returns 0 before any setList.
     */
    public NoticiasAdapter(Context context) {
        mContext = context;
        mList = Collections.emptyList();
    }

    public void setOnClickListener(OnClickItemListener onClickListener){
        mOnClickItemListener = onClickListener;
    }

    public NoticiasAdapter(List<Noticia> list,Context context) {
        mList = list;
        mContext = context;
    }
    public void setList(List<Noticia> list){
        mList = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_noticia, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        configureViewHolder((ViewHolder) viewHolder, position);
    }

    /**
     * Reads mList at bind time, so the row always shows the list set most recently.
     */
    public void configureViewHolder(ViewHolder viewHolder, final int position) {
        Noticia noticia = mList.get(position);
        viewHolder.textData.setText(noticia.getDateFormatted());
        viewHolder.textTitulo.setText(noticia.getTitle());
        // Glide loads only a non-null, non-empty image URL. Otherwise the row's view is cleared,
        // so a recycled row drops the picture, or pending load, of the item it showed before.
        if(noticia.getUrlImagem() != null && !noticia.getUrlImagem().isEmpty())
        Glide.with(mContext).load(noticia.getUrlImagem()).centerCrop().crossFade().into(viewHolder.imageNoticia);
        else Glide.clear(viewHolder.imageNoticia);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holder whose click target is the relative_content layout rather than the whole item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imagem_noticia)
        ImageView imageNoticia;

        @BindView(R.id.text_titulo)
        TextView textTitulo;

        @BindView(R.id.text_data)
        TextView textData;

        @BindView(R.id.relative_content)
        RelativeLayout relativeContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            relativeContent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative (NO_POSITION) while a row is being removed or not yet
            // laid out. Such clicks are dropped, so the listener never receives an invalid index.
            if(mOnClickItemListener != null && getAdapterPosition() >= 0){
                mOnClickItemListener.onClickItem(v,getAdapterPosition());
            }
        }
    }
}
