/*
 * Bean for one match as parsed from the match-list JSON, holding team names, short names, image
 * values, scores text, venue, result and a date-time string. The fragments fill it field by field
 * from each JSON entry before adding it to a shared list. Ordering goes through compareTo, which
 * delegates to compareByDateTime, so sorting a list of these orders matches by their raw date-time
 * text.
 */
package com.taldalio.CricketLiveLine;

/**
 * Implements the raw Comparable, so compareTo takes Object and must cast.
 */
public class MatchInfo implements Comparable{
    String matchId;
    String matchName;
    String matchType;
    String team1ShortName;
    String team2ShortName;
    String winner;
    String team1Image;
    String team2Image;
    String team1Name;
    String team2Name;
    String toss;
    String team1Text;
    String team2Text;
    String venue;
    String matchResult;
    String matchNumber;
    String seriesName;
    String maxBall;
    String playerOfMatch;
    String commentary;
    String umpires;
    String dateTime;


    @Override
    public int compareTo(Object o) {
        return compareByDateTime((MatchInfo) o);
    }

    public String getTeam1Image() {
        return team1Image;
    }

    public void setTeam1Image(String team1Image) {
        this.team1Image = team1Image;
    }

    public String getTeam2Image() {
        return team2Image;
    }

    public void setTeam2Image(String team2Image) {
        this.team2Image = team2Image;
    }

    public String getMaxBall() {
        return maxBall;
    }

    public void setMaxBall(String maxBall) {
        this.maxBall = maxBall;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    /**
     * Compares the two date-time strings character by character, not as parsed dates. For example
     * "2019-03-31 20:00" sorts before "2019-04-01 16:00" because the first difference is '3'
     * against '4'. The result matches time order only when both strings share one fixed-width
     * layout.
     */
    public int compareByDateTime(MatchInfo o) {
        if ((this.getDateTime() != null) && (o.getDateTime() != null))
        {
            return this.getDateTime().compareTo(o.getDateTime());
        }

        // When either side has no date-time, the pair counts as equal, so such matches keep their
        // relative position under a stable sort.
        return 0;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }

    public String getTeam2Text() {
        return team2Text;
    }

    public void setTeam2Text(String team2Text) {
        this.team2Text = team2Text;
    }

    public String getTeam1ShortName() {
        return team1ShortName;
    }

    public void setTeam1ShortName(String team1ShortName) {
        this.team1ShortName = team1ShortName;
    }

    public String getTeam2ShortName() {
        return team2ShortName;
    }

    public void setTeam2ShortName(String team2ShortName) {
        this.team2ShortName = team2ShortName;
    }

    public String getTeam1Text() {
        return team1Text;
    }

    public void setTeam1Text(String team1Text) {
        this.team1Text = team1Text;
    }

    public String getUmpires() {
        return umpires;
    }

    public void setUmpires(String umpires) {
        this.umpires = umpires;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }


    public String getMatchName() {
        return matchName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getVenue() {
        return venue;
    }

    public void setToss(String toss) {
        this.toss = toss;
    }

    public void setMatchType(String matchType)
    {
        this.matchType = matchType;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }


    public void setMatchNumber(String matchNumber) {
        this.matchNumber = matchNumber;
    }

    public void setPlayerOfMatch(String playerOfMatch) {
        this.playerOfMatch = playerOfMatch;
    }


    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
