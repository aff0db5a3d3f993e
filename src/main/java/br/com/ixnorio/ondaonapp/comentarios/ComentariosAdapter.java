/*
 * Shows a check-on's comments in a RecyclerView, with one item_comentario row for each comment
 * holding the name, date, text and a letter badge. onCreateViewHolder inflates a row and wraps it
 * in ViewHolder, whose constructor binds its views; onBindViewHolder fills the row from the
 * comment at that position. The list either starts empty or comes from the constructor, and
 * setList replaces it without notifying the RecyclerView.
 */
package br.com.ixnorio.ondaonapp.comentarios;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.Comentario;
import br.com.ixnorio.ondaonapp.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.Collections;
import java.util.List;

public class ComentariosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<Comentario> mList;
    private Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_comentario)
        TextView textComentario;

        @BindView(R.id.text_nome)
        TextView textNome;

        @BindView(R.id.text_date)
        TextView textDate;

        @BindView(R.id.image_user)
        ImageView imageUser;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Draws a round badge with the name's first letter in upper case, coloured by the MATERIAL
         * generator from the whole name, so equal names get equal colours; an empty name throws at
         * substring(0, 1).
         */
        public void setupUserImage(String nome) {
            ColorGenerator generator = ColorGenerator.MATERIAL;
            int color = generator.getColor(nome);
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(nome.substring(0, 1).toUpperCase(), color);
            imageUser.setImageDrawable(drawable);
        }
    }

    public void setList(List<Comentario> list){
        mList = list;
    }

    public ComentariosAdapter(List<Comentario> list, Context context) {
        mList = list;
        mContext = context;
    }


    /**
     * Starts with an empty list, so getItemCount returns 0 until setList supplies real data.
     */
    public ComentariosAdapter(Context context) {
        mContext = context;
        mList = Collections.emptyList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comentario, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        configureViewHolder((ViewHolder) holder, position);
    }


    /**
     * The text passes through Utils.html2text, the date comes already formatted from the comment,
     * and the name fills both the label and the badge.
     */
    public void configureViewHolder(ViewHolder viewHolder, int position) {

        Comentario comentario = mList.get(position);

        viewHolder.textComentario.setText(Utils.html2text(comentario.getComentario()));
        viewHolder.textNome.setText(comentario.getNome());
        viewHolder.textDate.setText(comentario.getDateFormatted());
        viewHolder.setupUserImage(comentario.getNome());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
