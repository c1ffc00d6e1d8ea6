/*
 * Screen listing recent seasons. After the activity is created it requests the season list and
 * shows a spinner until the reply arrives. When the reply's status is "true", it rebuilds
 * MatchData.RecentSeason from every entry in data, with no filtering. It then binds that list to a
 * SeasonAdapter. The views from onCreateView are used by the load, so they must be inflated first.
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

public class SeasonFragment extends BaseFragment {


    View rootView;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    SeasonAdapter adapter;
    String tag=getClass().getSimpleName();

    public static SeasonFragment newInstance()
    {
        return new SeasonFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must provide rv_history and progress_HistoryLoader. The same layout is
        // reused by the upcoming-matches screen.
        rootView = inflater.inflate(R.layout.season_fragement,container,false);

        recyclerView = rootView.findViewById(R.id.rv_history);
        progressBar = rootView.findViewById(R.id.progress_HistoryLoader);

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
       // Started here so progressBar and recyclerView are already assigned by onCreateView.
       loadSeasons();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    private void loadSeasons() {
        getActivity().getSharedPreferences("GCM", Context.MODE_PRIVATE);
        progressBar.setVisibility(View.VISIBLE);
        // Unlike the match screens, this calls a separate season endpoint.
        ApiRequest.get("http://scoreboard.example/api/app/getRecentSeason")
                .setPriority(RequestPriority.MEDIUM)
                .build().getAsJSONObject(new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                progressBar.setVisibility(View.GONE);
                try {
                    // Any status other than "true", ignoring case, skips parsing, so the previous
                    // season list stays as it was.
                    if (jsonObject.getString("status").equalsIgnoreCase("true"))
                    {

                        // Emptied before refilling, so a reload never duplicates seasons.
                        MatchData.RecentSeason.clear();
                        JSONArray seasons=jsonObject.getJSONArray("data");
                        for(int i=0;i<seasons.length();i++)
                        {
                            JSONObject json=seasons.getJSONObject(i);

                            // Every entry becomes a season; there is no status filter as in the
                            // match screens.
                            SeasonInfo seasonInfo=new SeasonInfo();
                            // The start date is read from the nested object's "str" field. If
                            // start_date is absent or not an object, parsing stops with an
                            // exception at that entry.
                            JSONObject startDate=json.getJSONObject("start_date");
                            seasonInfo.setStartDate(startDate.getString("str"));
                            seasonInfo.setShortName(json.getString("short_name"));
                            seasonInfo.setName(json.getString("name"));
                            seasonInfo.setVenue(json.getString("venue"));
                            seasonInfo.setKey(json.getString("key"));
                            MatchData.RecentSeason.add(seasonInfo);

                        }
                        // An empty season list leaves the RecyclerView without a new adapter.
                        if( MatchData.RecentSeason.size() > 0)
                        {
                            adapter = new SeasonAdapter(getActivity(), MatchData.RecentSeason);
                            recyclerView.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception ex)
                {
                    // Parse failures are only printed. Seasons parsed before the failing entry
                    // remain in MatchData.RecentSeason.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(ApiError apiError) {
                // Failures only hide the spinner and log the error.
                progressBar.setVisibility(View.GONE);
                Log.e("Error",""+apiError);
            }
        });
    }
}
