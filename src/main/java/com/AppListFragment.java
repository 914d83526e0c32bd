package com;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.photoblendeditor.R;
import com.dream.photoblendeditor.ui.AlphaStartActivity;
import com.dream.photoblendeditor.view.DViews.DHeartShapeView;

/**
 * Three-column grid of apps. It fills from backApps, falls back to the saved list, and tries
 * once more on the first timer tick.
 */
public final class AppListFragment extends Fragment {
    SecondaryAppListAdapter adapter;
    RecyclerView recyclerView;
    DHeartShapeView heartView;
    /**
     * In milliseconds, as postDelayed expects: first tick after 3 s, then every 3 s.
     */
    private final int refreshDelay = 3000;
    Handler handler = new Handler();
    boolean adapterLoaded = false;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_second, container, false);

        recyclerView = view.findViewById(R.id.listAppListFooter);

        adapter = new SecondaryAppListAdapter(AlphaStartActivity.backApps);

        // canScrollVertically is forced to true, so the grid always reports it can scroll
        // vertically.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        recyclerView.setLayoutManager(layoutManager);

        // Animates the heart view periodically and fills the list once on the first tick
        handler.postDelayed(new Runnable() {
            public void run() {
                // heartView is assigned further down in onCreateView; the 3000 ms first delay
                // means it is set before this runs.
                heartView.addHeart();
                if (!adapterLoaded) {
                    try {
                        if(AlphaStartActivity.backApps.size() > 0){
                            adapter = new SecondaryAppListAdapter(AlphaStartActivity.backApps);
                            recyclerView.setAdapter(adapter);
                        }else if(AlphaStartActivity.loadAppList(getActivity(), AlphaStartActivity.backListKey) != null && AlphaStartActivity.loadAppList(getActivity(), AlphaStartActivity.backListKey).size() > 0){
                            adapter = new SecondaryAppListAdapter(AlphaStartActivity.loadAppList(getActivity(),AlphaStartActivity.backListKey));
                            recyclerView.setAdapter(adapter);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    // Set even when both lists are empty or loading threw, so the reload is tried
                    // on the first tick only.
                    adapterLoaded = true;
                }
                // Reposts itself, so the heart animation repeats every refreshDelay until
                // onDestroyView removes it.
                handler.postDelayed(this, refreshDelay);
            }
        }, refreshDelay);

        // backApps wins when non-empty; the list saved under backListKey is used only if it is
        // non-null and non-empty.
        if(AlphaStartActivity.backApps.size() > 0){
            adapter = new SecondaryAppListAdapter(AlphaStartActivity.backApps);
            recyclerView.setAdapter(adapter);
        }else if(AlphaStartActivity.loadAppList(getActivity(), AlphaStartActivity.backListKey) != null && AlphaStartActivity.loadAppList(getActivity(), AlphaStartActivity.backListKey).size() > 0){
            adapter = new SecondaryAppListAdapter(AlphaStartActivity.loadAppList(getActivity(),AlphaStartActivity.backListKey));
            recyclerView.setAdapter(adapter);
        }

        heartView = view.findViewById(R.id.periscope);


        return view;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
