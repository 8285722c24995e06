/*
 * Shows the favorite AzkarModel rows in a RecyclerView, using the same row layout, text size and
 * font as the searchable list. Each bind starts a FavoriteDatabase lookup on a new thread, which
 * posts the matching favorite icon back through a Handler. Tapping the filled icon deletes the
 * model on another thread and also removes it from the favorites list and from the screen. The
 * border icon inserts the model again when no row with its id exists. Tapping a row starts
 * AzkarViewPagerActivity with the model and its name as extras.
 */
package briviren.ui;

import aks.zadelmuslim.Activities.AzkarViewPagerActivity;
import aks.zadelmuslim.Activities.Settings;
import aks.zadelmuslim.R;
import aks.zadelmuslim.database.FavoriteDatabase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import models.AzkarModel;
import utils.TextScale;

import java.util.ArrayList;

public class FavoriteAzkarAdapter extends RecyclerView.Adapter<FavoriteAzkarAdapter.FavoriteViewHolder> {
    private Context context;
    /**
     * Backs the rows directly and is shrunk in place when a favorite is removed, so the list
     * object the caller passed in changes too.
     */
    private ArrayList<AzkarModel> favorites;

    public FavoriteAzkarAdapter(Context context, ArrayList<AzkarModel> favorites) {
        this.context = context;
        this.favorites = favorites;
    }

    /**
     * Inserts on a new thread, and only when no favorite with this id is found at lookup time.
     */
    private void addToFavorites(AzkarModel model) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(FavoriteDatabase.getInstance(context).getFavoriteDao().findById(model.getId()) == null) {
                    FavoriteDatabase.getInstance(context).getFavoriteDao().insert(model);
                }
            }
        }).start();
    }

    /**
     * Deletes the model from the favorites table on a new thread.
     */
    private void removeFromFavorites(AzkarModel model) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FavoriteDatabase.getInstance(context).getFavoriteDao().delete(model);
            }
        }).start();
    }

    /**
     * The Handlers are built on the binding thread, so the icon change chosen by the worker-thread
     * lookup runs back on that thread.
     */
    private void updateFavoriteIcon(FavoriteViewHolder holder, AzkarModel model) {
        Handler handlerFavoritetrue = new Handler();
        Runnable runnableFavoritetrue = new Runnable() {
            @Override
            public void run() {
                holder.favoriteBorderImage.setVisibility(View.GONE);
                holder.favoriteImage.setVisibility(View.VISIBLE);
            }
        };

        Handler handlerFavoriteFalse = new Handler();
        Runnable runnableFavoriteFalse = new Runnable() {
            @Override
            public void run() {
                holder.favoriteBorderImage.setVisibility(View.VISIBLE);
                holder.favoriteImage.setVisibility(View.GONE);
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                if(FavoriteDatabase.getInstance(context).getFavoriteDao().findById(model.getId()) != null) {
                    handlerFavoritetrue.post(runnableFavoritetrue);
                } else {
                    handlerFavoriteFalse.post(runnableFavoriteFalse);
                }
            }
        }).start();
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        final AzkarModel model = favorites.get(position);

        holder.titleView.setText(model.getName());

        updateFavoriteIcon(holder, model);

        int fontSize = TextScale.getScale(context);
        Settings.applyTextSize(holder.rowLayout, fontSize);

        String fontType = Settings.getFontPath(context);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontType);
        Settings.applyFont(holder.rowLayout, typeface);

        holder.favoriteBorderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToFavorites(model);
                holder.favoriteBorderImage.setVisibility(View.GONE);
                holder.favoriteImage.setVisibility(View.VISIBLE);
            }
        });

        holder.favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database delete runs on its own thread, while the icon swap and the row
                // removal below happen right away on the main thread.
                removeFromFavorites(model);
                holder.favoriteBorderImage.setVisibility(View.VISIBLE);
                holder.favoriteImage.setVisibility(View.GONE);
                // Drop the row from this list and refresh the rows from its position on
                favorites.remove(position);
                notifyItemRemoved(position);
                // The count passed is the list size after removal; rows from position onward are
                // rebound so their click listeners capture their new positions.
                notifyItemRangeChanged(position, favorites.size());
            }
        });

        // The row's model is captured at bind time, and the index passed in is not used to look it
        // up.
        holder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                Intent intent = new Intent(context, AzkarViewPagerActivity.class);
                intent.putExtra("azkar_model", model);
                intent.putExtra("name", model.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.briviren_row_item, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    /**
     * Finds the row's views once and forwards taps on the whole row to the listener set in
     * onBindViewHolder, passing the adapter position.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView favoriteImage, favoriteBorderImage;
        TextView titleView;
        RelativeLayout rowLayout;
        OnItemClickListener clickListener;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            favoriteImage = itemView.findViewById(R.id.azkar_favorite_img);
            favoriteBorderImage = itemView.findViewById(R.id.azkar_favorite_border_img);
            titleView = itemView.findViewById(R.id.azkar_txt);
            rowLayout = itemView.findViewById(R.id.rlayout);
            itemView.setOnClickListener(this);
        }

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
