/*
 * Reuses the upcoming-match row and its binding, then fills the two views the base class leaves
 * alone.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Shows each completed match as an upcoming one, plus both teams' scores and the result.
 */
public class PastMatchAdapter extends UpcomingMatchAdapter {

    public PastMatchAdapter(Context context, List<MatchInfo> matches) {
        super(context, matches);
    }

    @Override
    public void onBindViewHolder(MatchHolder holder, int position) {
        // The base fills teams, venue and date first. This method then sets scores as each side's
        // short name and text, three spaces apart, sets the result, and makes both views visible.
        super.onBindViewHolder(holder, position);
        MatchInfo match = matches.get(position);
        holder.scores.setText(match.getTeam1ShortName() + " " + match.getTeam1Text() + "   "
                + match.getTeam2ShortName() + " " + match.getTeam2Text());
        holder.result.setText(match.getMatchResult());
        holder.scores.setVisibility(View.VISIBLE);
        holder.result.setVisibility(View.VISIBLE);
    }
}
