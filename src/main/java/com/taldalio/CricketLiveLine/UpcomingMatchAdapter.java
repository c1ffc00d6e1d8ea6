/*
 * Each holder inflates match_row and caches its five text views; binding fills teams, venue and
 * date from the MatchInfo at that position. PastMatchAdapter extends this class and binds the
 * rest, which is why the list is protected and the holder keeps views this class never sets.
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
 * Shows each match that has not started: its teams, venue and date/time.
 */
public class UpcomingMatchAdapter extends RecyclerView.Adapter<UpcomingMatchAdapter.MatchHolder> {

    private final Context context;
    /**
     * Kept by reference, not copied; getItemCount reads its size on each call.
     */
    protected final List<MatchInfo> matches;

    public UpcomingMatchAdapter(Context context, List<MatchInfo> matches) {
        this.context = context;
        this.matches = matches;
    }

    @Override
    public MatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchHolder(LayoutInflater.from(context).inflate(R.layout.match_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MatchHolder holder, int position) {
        MatchInfo match = matches.get(position);
        // Example: teams "Alpha" (ALP) and "Beta" (BET) show as "Alpha (ALP) vs Beta (BET)".
        holder.teams.setText(match.getTeam1Name() + " (" + match.getTeam1ShortName() + ") vs "
                + match.getTeam2Name() + " (" + match.getTeam2ShortName() + ")");
        holder.venue.setText(match.getVenue());
        holder.date.setText(match.getDateTime());
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    public static class MatchHolder extends RecyclerView.ViewHolder {

        /**
         * scores and result are looked up here but filled only by subclasses; in this class their
         * visibility comes from the layout.
         */
        final TextView teams, scores, venue, date, result;

        MatchHolder(View itemView) {
            super(itemView);
            teams = itemView.findViewById(R.id.tv_teams);
            scores = itemView.findViewById(R.id.tv_scores);
            venue = itemView.findViewById(R.id.tv_venue);
            date = itemView.findViewById(R.id.tv_date);
            result = itemView.findViewById(R.id.tv_result);
        }
    }
}
