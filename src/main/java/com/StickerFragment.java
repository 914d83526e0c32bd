/*
 * Shows one page of a sticker picker as a grid. The page position from the fragment arguments
 * picks a ten-entry slice of InitialCropActivity.stickerList. StickerLoadTask copies that slice
 * into stickerNames before StickerAdapter binds it. Tapping a cell toggles the matching entry's
 * selected flag in that shared list and keeps InitialCropActivity.selectedStickerCount in step,
 * with a cap of ten. The count is reported to an OverlayActivity host, and because selection lives
 * in the static list, every page sees the same choices.
 */
package com;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dream.photoblendeditor.R;
import com.dream.photoblendeditor.ui.InitialCropActivity;
import com.dream.photoblendeditor.ui.OverlayActivity;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends Fragment {
    StickerAdapter adapter;
    GridView gridView;
    /**
     * Inclusive bounds into stickerList for this page. Both stay 0 when the position is outside 0
     * to 9, so only entry 0 is loaded.
     */
    int startIndex = 0, endIndex = 0;
    /**
     * stickerNames holds this page's slice of sticker names and is indexed by grid position in
     * both the adapter and the click handler.
     */
    ArrayList<String> stickerNames = new ArrayList<>(), stickers;

    public StickerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        int position = 0;
        // Position 0 is used when there are no arguments or the position key is absent.
        if (args != null && args.containsKey("FragmentPagerItem:Position")) {
            position = args.getInt("FragmentPagerItem:Position");
        }

        gridView = (GridView) view.findViewById(R.id.gridView);
        if (position == 0) {
            startIndex = 0;
            endIndex = 9;
        }
        // Each page covers ten consecutive entries: position p maps to 10p through 10p+9, so
        // position 3 gives 30 to 39.
        if (position == 1) {
            startIndex = 10;
            endIndex = 19;
        }
        if (position == 2) {
            startIndex = 20;
            endIndex = 29;
        }
        if (position == 3) {
            startIndex = 30;
            endIndex = 39;
        }
        if (position == 4) {
            startIndex = 40;
            endIndex = 49;
        }
        if (position == 5) {
            startIndex = 50;
            endIndex = 59;
        }
        if (position == 6) {
            startIndex = 60;
            endIndex = 69;
        }
        if (position == 7) {
            startIndex = 70;
            endIndex = 79;
        }
        if (position == 8) {
            startIndex = 80;
            endIndex = 89;
        }
        if (position == 9) {
            startIndex = 90;
            endIndex = 99;
        }
        // The grid stays empty until the task's onPostExecute installs the adapter.
        new StickerLoadTask().execute();
        stickers = new ArrayList<>();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finds the stickerList entry whose value matches the tapped name by linear
                // search. The first match wins, and nothing changes if none matches.
                for (int i = 0; i < InitialCropActivity.stickerList.size(); i++) {
                    if (InitialCropActivity.stickerList.get(i).value.equals(stickerNames.get(position))) {
                        if (InitialCropActivity.stickerList.get(i).selected) {
                            InitialCropActivity.stickerList.get(i).selected = false;
                            InitialCropActivity.selectedStickerCount--;
                            if (getActivity() instanceof OverlayActivity) {
                                ((OverlayActivity) getActivity()).setStickerCount(String.valueOf(InitialCropActivity.selectedStickerCount));
                            }
                            // Redraws the cells so getView recolors their backgrounds from the
                            // updated flags.
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            // The cap is counted across all pages because the counter is static,
                            // while deselecting is always allowed.
                            if (InitialCropActivity.selectedStickerCount == 10) {
                                Toast.makeText(getActivity(), "Can't select more than 10 sticker.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            InitialCropActivity.stickerList.get(i).selected = true;
                            InitialCropActivity.selectedStickerCount++;
                            if (getActivity() instanceof OverlayActivity) {
                                ((OverlayActivity) getActivity()).setStickerCount(String.valueOf(InitialCropActivity.selectedStickerCount));
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        });
    }

    public final class StickerLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The loop is inclusive. An index past the end of stickerList throws, the catch
                // logs it, and the names gathered so far are kept. For example, with 25 stickers,
                // page 2 loads entries 20 to 24.
                for (int i = startIndex; i <= endIndex; i++) {
                    stickerNames.add(InitialCropActivity.stickerList.get(i).value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Clearing runs on the main thread before the background copy, so a rerun does not
            // append to names from an earlier run.
            stickerNames.clear();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            adapter = new StickerAdapter(getActivity(), stickerNames);
            gridView.setAdapter(adapter);

            super.onPostExecute(aVoid);
        }
    }

    public final class StickerAdapter extends BaseAdapter {
        Context context;
        List<Integer> positions = new ArrayList<>();
        LayoutInflater inflater;
        ArrayList<String> names;

        public StickerAdapter(Context context, ArrayList<String> names) {
            this.names = names;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("all")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so convertView is not reused and the ViewHolder
            // only wraps the fresh view.
            convertView = inflater.inflate(R.layout.adapter_sticker, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.sticker_img);

            // The background color comes from the selected flag of the first stickerList entry
            // with this name. With no match, the layout's default background stays.
            for (int i = 0; i < InitialCropActivity.stickerList.size(); i++) {
                if (InitialCropActivity.stickerList.get(i).value.equals(names.get(position))) {
                    if (InitialCropActivity.stickerList.get(i).selected) {
                        holder.imageView.setBackgroundResource(R.color.Sticker_Selected_Color);
                    } else {
                        holder.imageView.setBackgroundResource(R.color.Sticker_BG_Color);
                    }
                    break;
                }
            }

            // The name is resolved as a drawable in this app's package and the id is handed to
            // Glide. getIdentifier returns 0 when no drawable has that name.
            Glide.with(getActivity()).load(Integer.valueOf(getResources().getIdentifier(names.get(position), "drawable", getActivity().getPackageName()))).into(holder.imageView);
            return convertView;
        }

        final class ViewHolder {
            ImageView imageView;
        }
    }
}
