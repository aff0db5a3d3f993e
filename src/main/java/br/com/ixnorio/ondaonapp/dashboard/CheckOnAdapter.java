/*
 * Feeds a list of check-ons into a RecyclerView, one item_check_on row each, and reports row taps
 * through an optional listener. The list is swapped with setList, and the caller must then notify
 * the adapter itself. onBindViewHolder hands each row to configureViewHolder, which fills in the
 * text, an author-initial avatar and a beach image loaded by Glide. Holders read the adapter's
 * listener field at tap time, so a listener set later still applies to rows that already exist.
 */
package br.com.ixnorio.ondaonapp.dashboard;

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
     * Held by reference: getItemCount and configureViewHolder read whatever list was last
     * assigned.
     */
    private List<CheckOn> mList;

    private Context mContext;

    private OnClickItemListener mOnClickItemListener;

    public CheckOnAdapter(List<CheckOn> list, Context context) {
        mList = list;
        mContext = context;
    }

    /**
     * Starts with an immutable empty list, so getItemCount returns 0 before any setList call.
     */
    public CheckOnAdapter(Context context) {
        mContext = context;
        mList = Collections.emptyList();
    }

    public void setOnClickListener(OnClickItemListener onClickListener) {
        this.mOnClickItemListener = onClickListener;
    }

    /**
     * Does not notify; DashBoardFragment.showCheckOns calls notifyDataSetChanged right after this.
     */
    public void setList(List<CheckOn> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_on, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        configureViewHolder((ViewHolder) viewHolder, position);
    }

    public void configureViewHolder(ViewHolder viewHolder, int position) {

        CheckOn checkOn = mList.get(position);
        viewHolder.textPraia.setText(checkOn.getPraia());
        viewHolder.textHora.setText(checkOn.getDateFormatted());
        viewHolder.textNota.setText(checkOn.getNota());
        viewHolder.textUser.setText(checkOn.getAutor());

        viewHolder.setupUserImage(checkOn.getAutor());

        // A null or empty URL still gets a Glide request, with an empty string, so every bound row
        // starts a new load into imagePraia.
        if (checkOn.getUrl() != null && !checkOn.getUrl().isEmpty()) {
            Glide.with(mContext).load(checkOn.getUrl()).centerCrop().crossFade().into(viewHolder.imagePraia);
        } else {
            Glide.with(mContext).load("").centerCrop().crossFade().into(viewHolder.imagePraia);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.text_praia)
        TextView textPraia;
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
            // getAdapterPosition is negative (NO_POSITION) while the row is not in the adapter's
            // current layout. Such taps are dropped, as are taps when no listener is set.
            if (mOnClickItemListener != null && getAdapterPosition() >= 0) {
                mOnClickItemListener.onClickItem(view, getAdapterPosition());
            }
        }

        /**
         * Builds a round avatar holding the upper-cased first letter of username, so "surf" gives
         * "S". It is tinted with a MATERIAL color chosen from the name, so the same name always
         * gets the same color. An empty name gives a blank circle, and username must not be null.
         */
        public void setupUserImage(String username) {
            TextDrawable drawable;
            ColorGenerator generator = ColorGenerator.MATERIAL;
            int color = generator.getColor(username);

            if (!username.isEmpty()) {
                drawable = TextDrawable.builder()
                        .buildRound(username.substring(0, 1).toUpperCase(), color);
            } else {
                drawable = TextDrawable.builder()
                        .buildRound("", color);
            }

            imageUser.setImageDrawable(drawable);
        }
    }

    interface OnClickItemListener {
        void onClickItem(View view, int position);
    }
}
