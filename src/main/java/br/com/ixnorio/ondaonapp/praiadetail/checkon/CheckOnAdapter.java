/*
 * Shows CheckOn items in a RecyclerView. onCreateViewHolder inflates one row layout, and the
 * ViewHolder binds its widgets and forwards row clicks to an optional listener.
 * configureViewHolder fills in the time, nota, author, an author initial badge and an image loaded
 * with Glide. setList only swaps the backing list, so callers must call notifyDataSetChanged
 * afterwards. The context-only constructor starts with an empty list, so getItemCount is 0 until
 * data arrives.
 */
package br.com.ixnorio.ondaonapp.praiadetail.checkon;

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

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

public class CheckOnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed in is kept by reference, not copied. Adapter positions index straight into
     * it, and the presenter relies on this to map clicks back to items.
     */
    private List<CheckOn> mList;
    private OnClickItemListener mOnClickItemListener;
    private Context mContext;



    /**
     * Interface for listen click events
     */
    interface OnClickItemListener {
        void onClickItem(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.text_hora)
        TextView textHora;
        @BindView(R.id.text_nota)
        TextView textNota;
        @BindView(R.id.image_praia)
        ImageView imagePraia;
        @BindView(R.id.text_user)
        TextView textUser;
        @BindView(R.id.image_user)
        ImageView imageUser;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is negative when the holder has no current position, for example
            // while it is being removed. Such clicks are dropped because no item matches them.
            if (mOnClickItemListener != null && getAdapterPosition() >= 0) {
                mOnClickItemListener.onClickItem(view, getAdapterPosition());
            }
        }

        public void setupUserImage(String name) {
            TextDrawable drawable ;
            ColorGenerator generator = ColorGenerator.MATERIAL;
            // The color is derived from the name, so the same author gets the same badge color on
            // every row.
            int color = generator.getColor(name);

            // The badge shows the upper-cased first letter, e.g. "xyz" gives "X". An empty name
            // gives a blank round badge in the same color.
            if (!name.isEmpty()) {
                drawable  = TextDrawable.builder().buildRound(name.substring(0,1).toUpperCase(), color);
            } else {
                drawable  = TextDrawable.builder().buildRound("", color);
            }

            imageUser.setImageDrawable(drawable);

        }
    }

    /**
     * Collections.emptyList() is immutable and has size 0, so the list shows no rows until setList
     * supplies data.
     */
    public CheckOnAdapter(Context context) {
        mContext = context;
        mList = Collections.emptyList();
    }

    public CheckOnAdapter(List<CheckOn> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setOnClickListener(OnClickItemListener onClickListener) {
        mOnClickItemListener = onClickListener;
    }

    /**
     * Only replaces the reference. CheckOnFragment calls notifyDataSetChanged right after this.
     */
    public void setList(List<CheckOn> list) {
        mList = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_check_on_praia_detail, parent, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        configureViewHolder((ViewHolder) holder, position);
    }

    public void configureViewHolder(ViewHolder holder, int position) {

        CheckOn checkOn = mList.get(position);
        holder.textHora.setText(checkOn.getDateFormatted());
        holder.textNota.setText(checkOn.getNota());
        holder.textUser.setText(checkOn.getAutor());
        holder.setupUserImage(checkOn.getAutor());

        // Both branches start a Glide request into the same ImageView. A recycled row therefore
        // replaces any earlier request for that view, even when this item has no URL.
        if (checkOn.getUrl() != null && !checkOn.getUrl().isEmpty()) {
            Glide.with(mContext).load(checkOn.getUrl()).centerCrop().crossFade().into(holder.imagePraia);
        } else {
            Glide.with(mContext).load("").centerCrop().crossFade().into(holder.imagePraia);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
