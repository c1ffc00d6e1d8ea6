package com.taldalio.CricketLiveLine;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists that the fragments fill from the server and hand to their adapters.
 */
public class MatchData {

    public static List<MatchInfo> UpcomingMatches = new ArrayList<>();
    public static List<MatchInfo> CompletedMatches = new ArrayList<>();
    public static List<SeasonInfo> RecentSeason = new ArrayList<>();
}
