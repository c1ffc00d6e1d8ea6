/*
 * Screen listing finished matches. Once the activity exists, it shows a spinner and requests the
 * full match list. The listener keeps only entries whose status is completed, turns each into a
 * MatchInfo, and refills MatchData.CompletedMatches. It then reverses that list and binds it to a
 * PastMatchAdapter. The view fields set in onCreateView must exist before the request starts,
 * because loading writes to both progressBar and recyclerView.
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

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment showing completed matches in a vertical list.
 */
public class PastMatchesFragment extends BaseFragment {


    View rootView;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    PastMatchAdapter adapter;
    /**
     * Holds the runtime class's simple name; log calls below use the fixed "Error" tag instead.
     */
    String tag=getClass().getSimpleName();

    public static PastMatchesFragment newInstance()
    {
        return new PastMatchesFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view ids looked up below must exist in this layout, or findViewById returns null and
        // the later setVisibility and setLayoutManager calls throw.
        rootView = inflater.inflate(R.layout.last7day_fragement,container,false);
        getActivity().getSharedPreferences("GCM", Context.MODE_PRIVATE);

        recyclerView = rootView.findViewById(R.id.rv_history);
        progressBar = rootView.findViewById(R.id.progress_HistoryLoader);

        // A LinearLayoutManager lays the rows out in one vertical column. Without a layout
        // manager, the RecyclerView would show nothing even after an adapter is set.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }

    private void initialize() {

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loading runs here rather than in onCreate because it needs the views created in
        // onCreateView and a non-null getActivity().
        super.onActivityCreated(savedInstanceState);
        initialize();
        loadPastMatches();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    private void loadPastMatches() {
        getActivity().getSharedPreferences("GCM", Context.MODE_PRIVATE);
        // The spinner stays visible until a response or an error arrives; both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        ApiRequest.get("http://scoreboard.example/api/app/getMatchList")
                .setPriority(RequestPriority.MEDIUM)
                .build().getAsJSONObject(new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Hidden before parsing, so it disappears even when parsing below throws.
                progressBar.setVisibility(View.GONE);
                try {
                    // Only a status field equal to "true", in any letter case, is parsed. Any
                    // other value leaves the list and the adapter unchanged. A missing status key
                    // throws and lands in the catch.
                    if (jsonObject.getString("status").equalsIgnoreCase("true"))
                    {

                        // Cleared first, so repeated loads replace the previous results instead of
                        // appending duplicates.
                        MatchData.CompletedMatches.clear();
                        JSONArray matches=jsonObject.getJSONArray("data");
                        for(int i=0;i<matches.length();i++)
                        {
                            JSONObject json=matches.getJSONObject(i);
                            // Keeps only entries marked completed, ignoring case. Entries with
                            // other statuses are skipped without error.
                            if(json.getString("status").equalsIgnoreCase("completed"))
                            {
                                MatchInfo matchInfo=new MatchInfo();
                                matchInfo.setMatchId(json.getString("match_id"));
                                matchInfo.setMatchName(json.getString("match_name"));
                                matchInfo.setMatchType(json.getString("match_type"));
                                matchInfo.setVenue(json.getString("venue"));
                                matchInfo.setMatchResult(json.getString("match_result"));
                                matchInfo.setTeam1Text(json.getString("team_1_text"));
                                matchInfo.setTeam2Text(json.getString("team_2_text"));
                                // Team details sit in nested objects. A missing team_1 or team_2
                                // object, or any missing key, throws JSONException. That aborts
                                // the loop and leaves only the matches added so far.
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
                                MatchData.CompletedMatches.add(matchInfo);
                            }
                        }
                        // Reverses the server's order in place. For example, entries received as
                        // A, B, C end up listed as C, B, A.
                        Collections.reverse(MatchData.CompletedMatches);
                        // When no completed match is found, no adapter is created. The
                        // RecyclerView then keeps whatever adapter it had before.
                        if( MatchData.CompletedMatches.size() > 0)
                        {
                            // The adapter is built from the same static list object that the loop
                            // refilled, not from a local list.
                            adapter = new PastMatchAdapter(getActivity(), MatchData.CompletedMatches);
                            recyclerView.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(ApiError apiError) {
                // Network or server failures are only logged; nothing is shown on screen beyond
                // hiding the spinner.
                progressBar.setVisibility(View.GONE);
                Log.e("Error",""+apiError);
            }
        });
    }
}
