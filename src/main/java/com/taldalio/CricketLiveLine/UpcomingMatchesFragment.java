/*
 * Screen listing matches not yet started. It requests the same match list as the past-matches
 * screen and keeps only entries whose status is notstarted. It maps each one to a MatchInfo and
 * refills MatchData.UpcomingMatches. It then binds that list, in server order, to an
 * UpcomingMatchAdapter. The load starts in onActivityCreated and relies on the views assigned in
 * onCreateView.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.GarriTro.IPLLive.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingMatchesFragment extends BaseFragment {


    View rootView;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    UpcomingMatchAdapter adapter;
    String tag=getClass().getSimpleName();

    public static UpcomingMatchesFragment newInstance()
    {
        return new UpcomingMatchesFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the season screen's layout, which must contain rv_history and
        // progress_HistoryLoader.
        rootView = inflater.inflate(R.layout.season_fragement,container,false);

        recyclerView = rootView.findViewById(R.id.rv_history);
        progressBar = rootView.findViewById(R.id.progress_HistoryLoader);

        // A vertical linear layout manager is required before the RecyclerView can show any rows.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       // Runs once the view exists, since the load touches progressBar and recyclerView.
       loadUpcomingMatches();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    private void loadUpcomingMatches() {
        getActivity().getSharedPreferences("GCM", Context.MODE_PRIVATE);
        progressBar.setVisibility(View.VISIBLE);
        // Same endpoint as the completed-matches screen; the two screens differ only in the status
        // filter and the reversal.
        ApiRequest.get("http://scoreboard.example/api/app/getMatchList")
                .setPriority(RequestPriority.MEDIUM)
                .build().getAsJSONObject(new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Hidden up front, so the spinner goes away whatever happens in parsing.
                progressBar.setVisibility(View.GONE);
                try {
                    // Only a "true" status, in any case, triggers parsing; otherwise the previous
                    // list and adapter stay as they were.
                    if (jsonObject.getString("status").equalsIgnoreCase("true"))
                    {

                        // Cleared before refilling, so a second load does not add every match
                        // twice.
                        MatchData.UpcomingMatches.clear();
                        JSONArray matches=jsonObject.getJSONArray("data");
                        for(int i=0;i<matches.length();i++)
                        {
                            JSONObject json=matches.getJSONObject(i);
                            // Keeps entries whose status is notstarted, ignoring case; completed
                            // or other statuses are skipped.
                            if(json.getString("status").equalsIgnoreCase("notstarted"))
                            {
                                MatchInfo matchInfo=new MatchInfo();
                                matchInfo.setMatchId(json.getString("match_id"));
                                matchInfo.setMatchName(json.getString("match_name"));
                                matchInfo.setMatchType(json.getString("match_type"));
                                matchInfo.setVenue(json.getString("venue"));
                                matchInfo.setMatchResult(json.getString("match_result"));
                                matchInfo.setTeam1Text(json.getString("team_1_text"));
                                matchInfo.setTeam2Text(json.getString("team_2_text"));
                                // Nested team objects are required. A missing one throws
                                // JSONException, which stops the loop partway and leaves only
                                // matches added before it.
                                JSONObject team1=json.getJSONObject("team_1");
                                matchInfo.setTeam1Name(team1.getString("team_name"));
                                matchInfo.setTeam1ShortName(team1.getString("team_shortname"));
                                matchInfo.setTeam1Image(team1.getString("image"));
                                JSONObject team2=json.getJSONObject("team_2");
                                matchInfo.setTeam2Name(team2.getString("team_name"));
                                matchInfo.setTeam2ShortName(team2.getString("team_shortname"));
                                matchInfo.setTeam2Image(team2.getString("image"));
                                matchInfo.setMaxBall(json.getString("max_ball"));
                                matchInfo.setDateTime(json.getString("datetime"));
                                MatchData.UpcomingMatches.add(matchInfo);
                            }
                        }
                        // The list is not reversed here, so upcoming matches keep the order in
                        // which the server sent them. An empty result sets no new adapter.
                        if( MatchData.UpcomingMatches.size() > 0)
                        {
                            adapter = new UpcomingMatchAdapter(getActivity(), MatchData.UpcomingMatches);
                            recyclerView.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception ex)
                {
                    // Exceptions are only printed; the screen may show a partial or previous list.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(ApiError apiError) {
                // Network and server errors only hide the spinner and write the error to the log.
                progressBar.setVisibility(View.GONE);
                Log.e("Error",""+apiError);
            }
        });
    }
}
