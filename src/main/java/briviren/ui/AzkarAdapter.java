/*
 * Shows a searchable list of AzkarModel rows in a RecyclerView, each with the model's name, a
 * favorite toggle and the user's chosen text size and font. Binding reads from filteredItems,
 * which starts as the same list as items and is replaced by the Filter returned from getFilter.
 * The favorite icons are set from a FavoriteDatabase lookup run on a new thread, with the result
 * posted back through a Handler, and the two icons add or delete the model on their own threads.
 * Tapping a row starts AzkarViewPagerActivity with the model and its name as extras.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import models.AzkarModel;
import utils.TextScale;

import java.util.ArrayList;

public class AzkarAdapter extends RecyclerView.Adapter<AzkarAdapter.SearchableViewHolder> implements Filterable {
    private Context context;
    /**
     * The full list given to the constructor; filtering always searches this list, never the
     * currently filtered one.
     */
    private ArrayList<AzkarModel> items;
    /**
     * The rows currently shown; it refers to items until a filter publishes a different list, and
     * both getItemCount and onBindViewHolder read it.
     */
    private ArrayList<AzkarModel> filteredItems;
    private Callback listener;

    public AzkarAdapter(Context context, ArrayList<AzkarModel> items, Callback listener) {
        this.context = context;
        this.items = items;
        filteredItems = items;
        this.listener = listener;
    }

    /**
     * Runs the lookup and insert on a new thread, inserting only when no favorite with the model's
     * id is found at lookup time.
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
     * Deletes the model from the favorites table on a new thread; the click handler swaps the
     * icons itself without waiting for this.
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
     * Both Handlers are built on the calling thread, the main thread during binding, so the
     * runnables posted from the worker thread change the icons there once the database lookup
     * finishes.
     */
    private void updateFavoriteIcon(SearchableViewHolder holder, AzkarModel model) {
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
    public void onBindViewHolder(SearchableViewHolder holder, int position) {
        final AzkarModel model = filteredItems.get(position);
        holder.titleView.setText(model.getName());
        // With recycling off, this holder is not rebound to another model, so the icon update
        // posted later by updateFavoriteIcon lands on the row showing this model.
        holder.setIsRecyclable(false);

        updateFavoriteIcon(holder, model);

        holder.favoriteBorderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icons flip at once, while the database write finishes later on its own
                // thread.
                addToFavorites(model);
                holder.favoriteBorderImage.setVisibility(View.GONE);
                holder.favoriteImage.setVisibility(View.VISIBLE);
            }
        });

        holder.favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFromFavorites(model);
                holder.favoriteBorderImage.setVisibility(View.VISIBLE);
                holder.favoriteImage.setVisibility(View.GONE);
            }
        });

        // Text size and typeface are read from settings and applied to the whole row on each bind,
        // so a changed setting shows up as rows are bound again.
        int fontSize = TextScale.getScale(context);
        Settings.applyTextSize(holder.rowLayout, fontSize);

        String fontType = Settings.getFontPath(context);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontType);
        Settings.applyFont(holder.rowLayout, typeface);

        // The listener captures the model bound here, so the position passed in by the holder is
        // not needed to find it.
        holder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, AzkarViewPagerActivity.class);
                intent.putExtra("azkar_model", model);
                intent.putExtra("name", model.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public SearchableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.briviren_row_item, parent, false);
        return new SearchableViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                ArrayList<AzkarModel> found;
                // An empty query shows the whole list; otherwise a row matches when its lowercased
                // name contains the lowercased query, so the query "Mor" matches a name "Evening
                // and morning".
                if(query.isEmpty()) {
                    // performFiltering runs on a worker thread, so filteredItems is assigned only
                    // in publishResults.
                    found = items;
                } else {
                    ArrayList<AzkarModel> newItems = new ArrayList<>();

                    for(AzkarModel item : items) {
                        if(item.getName().toLowerCase().contains(query.toLowerCase())) {
                            newItems.add(item);
                        }
                    }
                    found = newItems;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls this on the main thread; the published list replaces filteredItems
                // and every row is redrawn.
                filteredItems = (ArrayList<AzkarModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Declares no methods; the adapter only keeps the instance passed to its constructor.
     */
    public interface Callback {
    }

    /**
     * Looks up the row's views once and forwards taps on the whole row to the listener set during
     * binding, along with the holder's adapter position.
     */
    class SearchableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView favoriteImage, favoriteBorderImage;
        TextView titleView;
        RelativeLayout rowLayout;
        OnItemClickListener clickListener;

        public SearchableViewHolder(View itemView) {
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
        public void onClick(View view) {
            clickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
