/*
 * Inflates season_row for each holder and fills its three text views from the SeasonInfo at that
 * position; the list is kept by reference, so the count and contents follow whatever the caller
 * puts in it.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.GarriTro.IPLLive.R;

import java.util.List;

/**
 * Shows each recent season: its name, short name, venue and start date.
 */
public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonHolder> {

    private final Context context;
    /**
     * Not copied: changes to the caller's list appear here once the adapter is told to refresh.
     */
    private final List<SeasonInfo> seasons;

    public SeasonAdapter(Context context, List<SeasonInfo> seasons) {
        this.context = context;
        this.seasons = seasons;
    }

    @Override
    public SeasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeasonHolder(LayoutInflater.from(context).inflate(R.layout.season_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SeasonHolder holder, int position) {
        SeasonInfo season = seasons.get(position);
        // Example: name "Premier Cup" with short name "PC" shows as "Premier Cup (PC)".
        holder.name.setText(season.getName() + " (" + season.getShortName() + ")");
        holder.venue.setText(season.getVenue());
        holder.startDate.setText(season.getStartDate());
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    static class SeasonHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once when the holder is created, so binding a recycled row only sets text.
         */
        final TextView name, venue, startDate;

        SeasonHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_season_name);
            venue = itemView.findViewById(R.id.tv_season_venue);
            startDate = itemView.findViewById(R.id.tv_season_start);
        }
    }
}
